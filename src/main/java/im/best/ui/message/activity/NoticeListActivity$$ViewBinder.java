/*
 * Binds the notice list screen's title, back button, list view and refresh layout into the
 * activity's fields, hooks the back button to a debounced onClick, and nulls the same fields on
 * unbind.
 */
package im.best.ui.message.activity;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

public class NoticeListActivity$$ViewBinder<T extends NoticeListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required, so a layout lacking one of these ids makes bind fail with the quoted
   * field description instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.best_list_title, "field 'title'");
    target.title = finder.castView(view, R.id.best_list_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.best_list_back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.best_list_back, "field 'back'");
    view.setOnClickListener(new NoticeListBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.best_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.best_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.best_list_refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.best_list_refresh, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.listView = null;
    target.refreshLayout = null;
  }
}
