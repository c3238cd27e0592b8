/*
 * Binds the comment list screen's views from its layout into fields of the activity, wires its
 * back button, and clears those fields again on unbind. bind must run before the comment handler
 * touches noticeHintRl, listView or refreshLayout, because the handler dereferences them.
 */
package im.best.ui.message.activity;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

public class CommentListActivity$$ViewBinder<T extends CommentListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: findRequiredView fails with the quoted description if the id is
   * absent, and castView returns the view typed as the target field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notice_hint_rl, "field 'noticeHintRl'");
    target.noticeHintRl = finder.castView(view, R.id.notice_hint_rl, "field 'noticeHintRl'");
    view = finder.findRequiredView(source, R.id.best_list_title, "field 'title'");
    target.title = finder.castView(view, R.id.best_list_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.best_list_back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.best_list_back, "field 'back'");
    // Only the back view gets a listener, and its clicks reach the activity's onClick through a
    // debouncing wrapper.
    view.setOnClickListener(new CommentListBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.best_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.best_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.best_list_refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.best_list_refresh, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.noticeHintRl = null;
    target.title = null;
    target.back = null;
    target.listView = null;
    target.refreshLayout = null;
  }
}
