/*
 * Passes a debounced tap on the like list's back button to the activity's onClick; neither the
 * tapped view nor the binder is used.
 */
package im.best.ui.message.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserZanListBackClickListener extends DebouncingOnClickListener {
  final UserZanListActivity$$ViewBinder binder;

  final UserZanListActivity activity;

  UserZanListBackClickListener(UserZanListActivity$$ViewBinder binder, UserZanListActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick();
  }
}
