/*
 * Routes taps on the view bound as photoDetailBack to the pager activity's shared onClick, through
 * ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package im.best.ui.common.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final PhotoDetailViewPagerActivity$$ViewBinder binder;
  final PhotoDetailViewPagerActivity activity;

  BackClickListener(PhotoDetailViewPagerActivity$$ViewBinder binder, PhotoDetailViewPagerActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
