/*
 * Routes a debounced click on the comment list's back button to the activity's onClick; neither
 * the clicked view nor the stored binder is read.
 */
package im.best.ui.message.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommentListBackClickListener extends DebouncingOnClickListener {
  final CommentListActivity$$ViewBinder binder;

  final CommentListActivity activity;

  CommentListBackClickListener(CommentListActivity$$ViewBinder binder, CommentListActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick();
  }
}
