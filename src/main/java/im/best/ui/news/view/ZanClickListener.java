/*
 * A debounced click listener for the like button; doClick forwards to NewsView.onClick, which
 * toggles the like.
 */
package im.best.ui.news.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ZanClickListener extends DebouncingOnClickListener {
  final NewsView$$ViewBinder binder;

  final NewsView view;

  ZanClickListener(NewsView$$ViewBinder binder, NewsView view) {
    this.binder = binder;
    this.view = view;
  }

  @Override
  public void doClick(View p0) {
    view.onClick(p0);
  }
}
