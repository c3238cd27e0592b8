/*
 * Click listener whose doClick passes each click its debouncing base class lets through straight
 * to InsertFragment.onClick, with the same view.
 */
package im.best.ui.login.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InsertClickListener2 extends DebouncingOnClickListener {
  final InsertFragment$$ViewBinder binder;
  final InsertFragment fragment;

  InsertClickListener2(InsertFragment$$ViewBinder binder, InsertFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
