/*
 * Binds the article detail views held by an ArticleDetailActivity.ViewHolder to its fields and
 * clears them again. bind resolves each of the eleven views by id, stores it in its field and, for
 * the play, load-more and like views, installs a separate listener instance built with this binder
 * and the holder. unbind nulls the same eleven fields.
 */
package im.best.ui.article.activity;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

public class ArticleDetailActivity$ViewHolder$$ViewBinder<T extends ArticleDetailActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is where the views are searched; a missing id makes findRequiredView fail with the
   * field's name, so the layout must contain all eleven ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.article_detail_play, "field 'playBtn' and method 'onClick'");
    target.playBtn = finder.castView(view, R.id.article_detail_play, "field 'playBtn'");
    view.setOnClickListener(new ArticleHolderClickListener(this, target));
    view = finder.findRequiredView(source, R.id.article_detail_top_music_list, "field 'topListView'");
    target.topListView = finder.castView(view, R.id.article_detail_top_music_list, "field 'topListView'");
    view = finder.findRequiredView(source, R.id.article_detail_body_list, "field 'bodyListView'");
    target.bodyListView = finder.castView(view, R.id.article_detail_body_list, "field 'bodyListView'");
    view = finder.findRequiredView(source, R.id.article_detail_foot_music_list, "field 'footListView'");
    target.footListView = finder.castView(view, R.id.article_detail_foot_music_list, "field 'footListView'");
    view = finder.findRequiredView(source, R.id.article_detail_body_grid, "field 'grid'");
    target.grid = finder.castView(view, R.id.article_detail_body_grid, "field 'grid'");
    view = finder.findRequiredView(source, R.id.article_detail_comment_list, "field 'commentListView'");
    target.commentListView = finder.castView(view, R.id.article_detail_comment_list, "field 'commentListView'");
    view = finder.findRequiredView(source, R.id.article_detail_comment_count, "field 'commentCount'");
    target.commentCount = finder.castView(view, R.id.article_detail_comment_count, "field 'commentCount'");
    view = finder.findRequiredView(source, R.id.article_detail_comment_count_rl, "field 'commentCountRl'");
    target.commentCountRl = finder.castView(view, R.id.article_detail_comment_count_rl, "field 'commentCountRl'");
    // loadMore is clickable text; ArticleDetailHandler rewrites it after each comment page loads,
    // depending on whether more comments exist.
    view = finder.findRequiredView(source, R.id.article_detail_load_text, "field 'loadMore' and method 'onClick'");
    target.loadMore = finder.castView(view, R.id.article_detail_load_text, "field 'loadMore'");
    view.setOnClickListener(new ArticleHolderClickListener2(this, target));
    view = finder.findRequiredView(source, R.id.article_detail_liker_rl, "field 'likerRl'");
    target.likerRl = finder.castView(view, R.id.article_detail_liker_rl, "field 'likerRl'");
    view = finder.findRequiredView(source, R.id.article_detail_zan, "field 'zanBtn' and method 'onClick'");
    target.zanBtn = finder.castView(view, R.id.article_detail_zan, "field 'zanBtn'");
    view.setOnClickListener(new ArticleHolderClickListener3(this, target));
  }

  /**
   * Mirrors bind field for field; a view added to bind needs a line here too.
   */
  @Override public void unbind(T target) {
    target.playBtn = null;
    target.topListView = null;
    target.bodyListView = null;
    target.footListView = null;
    target.grid = null;
    target.commentListView = null;
    target.commentCount = null;
    target.commentCountRl = null;
    target.loadMore = null;
    target.likerRl = null;
    target.zanBtn = null;
  }
}
