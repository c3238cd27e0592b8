/*
 * Forwards clicks on the cover image (articleDetailCover), after ButterKnife's debouncing, to the
 * activity's onClick together with the clicked view.
 */
package im.best.ui.article.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CoverClickListener extends DebouncingOnClickListener {
  final ArticleDetailActivity$$ViewBinder binder;
  final ArticleDetailActivity activity;
  CoverClickListener(ArticleDetailActivity$$ViewBinder binder, ArticleDetailActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }
  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
