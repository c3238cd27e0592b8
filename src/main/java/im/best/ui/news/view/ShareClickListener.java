/*
 * A debounced click listener for the share view; doClick forwards to NewsView.onClick, which opens
 * the share popup.
 */
package im.best.ui.news.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareClickListener extends DebouncingOnClickListener {
  final NewsView$$ViewBinder binder;

  final NewsView view;

  ShareClickListener(NewsView$$ViewBinder binder, NewsView view) {
    this.binder = binder;
    this.view = view;
  }

  @Override
  public void doClick(View p0) {
    view.onClick(p0);
  }
}
