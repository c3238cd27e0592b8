/*
 * Binds the like list screen's views, including the zanHintRl layout that the handler shows for an
 * empty list, into the activity's fields and wires the back button; unbind nulls all five fields.
 */
package im.best.ui.message.activity;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

public class UserZanListActivity$$ViewBinder<T extends UserZanListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted description if its id is missing from the layout,
   * and castView returns the view typed as the target field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zan_hint_rl, "field 'zanHintRl'");
    target.zanHintRl = finder.castView(view, R.id.zan_hint_rl, "field 'zanHintRl'");
    view = finder.findRequiredView(source, R.id.best_list_title, "field 'title'");
    target.title = finder.castView(view, R.id.best_list_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.best_list_back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.best_list_back, "field 'back'");
    // The back view's listener debounces taps and then calls the activity's onClick.
    view.setOnClickListener(new UserZanListBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.best_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.best_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.best_list_refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.best_list_refresh, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.zanHintRl = null;
    target.title = null;
    target.back = null;
    target.listView = null;
    target.refreshLayout = null;
  }
}
