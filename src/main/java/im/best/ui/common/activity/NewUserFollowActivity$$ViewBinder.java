/*
 * Binds the recommendation list and the start area of NewUserFollowActivity by id, failing at bind
 * time if either id is absent, and clears both on unbind.
 */
package im.best.ui.common.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import im.best.R;

public class NewUserFollowActivity$$ViewBinder<T extends NewUserFollowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_user_common_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.new_user_common_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.new_user_start, "field 'start_rl'");
    target.start_rl = finder.castView(view, R.id.new_user_start, "field 'start_rl'");
  }

  /**
   * Leaves both fields null after unbinding.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.start_rl = null;
  }
}
