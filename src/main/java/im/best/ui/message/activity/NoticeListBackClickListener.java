/*
 * Forwards a debounced click on the notice list's back button to the activity's onClick, ignoring
 * both the view and the binder it stores.
 */
package im.best.ui.message.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NoticeListBackClickListener extends DebouncingOnClickListener {
  final NoticeListActivity$$ViewBinder binder;

  final NoticeListActivity activity;

  NoticeListBackClickListener(NoticeListActivity$$ViewBinder binder, NoticeListActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick();
  }
}
