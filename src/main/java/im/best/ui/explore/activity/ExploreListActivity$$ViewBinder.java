/*
 * Butter Knife binder that fills ExploreListActivity's back button, list and refresh layout fields
 * from the layout, and routes title-bar clicks to the activity's onClick. bind must run after the
 * content view is set, because findRequiredView throws when an id is absent. unbind nulls the
 * three fields so the activity no longer holds the views.
 */
package im.best.ui.explore.activity;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

public class ExploreListActivity$$ViewBinder<T extends ExploreListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.explore_topic_back, "field 'exploreTopicBack'");
    target.exploreTopicBack = finder.castView(view, R.id.explore_topic_back, "field 'exploreTopicBack'");
    view = finder.findRequiredView(source, R.id.explore_topic_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.explore_topic_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.explore_topic_refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.explore_topic_refresh, "field 'refreshLayout'");
    // The title bar view is not stored in a field, only given a listener, so unbind has no field
    // to clear for it.
    view = finder.findRequiredView(source, R.id.explore_topic_title_rl, "method 'onClick'");
    view.setOnClickListener(new TopicBindingClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.exploreTopicBack = null;
    target.listView = null;
    target.refreshLayout = null;
  }
}
