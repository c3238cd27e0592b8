/*
 * Click listener that sends every click its debouncing base class delivers to
 * LogModeFragment.onClick, so that method tells views apart.
 */
package im.best.ui.login.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LogModeClickListener extends DebouncingOnClickListener {
  final LogModeFragment$$ViewBinder binder;
  final LogModeFragment fragment;

  LogModeClickListener(LogModeFragment$$ViewBinder binder, LogModeFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
