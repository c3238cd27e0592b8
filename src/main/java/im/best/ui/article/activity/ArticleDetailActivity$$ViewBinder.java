/*
 * Binds the article screen's views to fields of an ArticleDetailActivity and clears them again.
 * bind looks up each view by resource id, casts it to its field's type and, for the reply,
 * comment, like, back and cover views, installs a debounced listener that passes the clicked view
 * on to the activity's onClick. unbind sets the same fields back to null.
 */
package im.best.ui.article.activity;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

public class ArticleDetailActivity$$ViewBinder<T extends ArticleDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from source, and its description string names the
   * field in that error; castView then fits the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.article_detail_scrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.article_detail_scrollview, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.photo_detail_item_messagebox_et, "field 'replyEt'");
    target.replyEt = finder.castView(view, R.id.photo_detail_item_messagebox_et, "field 'replyEt'");
    view = finder.findRequiredView(source, R.id.photo_detail_item_messagebox_bt, "field 'replyBt' and method 'onClick'");
    target.replyBt = finder.castView(view, R.id.photo_detail_item_messagebox_bt, "field 'replyBt'");
    // Each listener is built with this binder and the target; all five forward to the same
    // onClick, which receives the clicked view and so can tell the buttons apart.
    view.setOnClickListener(new ReplyClickListener(this, target));
    view = finder.findRequiredView(source, R.id.reply_bar, "field 'replyBar'");
    target.replyBar = finder.castView(view, R.id.reply_bar, "field 'replyBar'");
    view = finder.findRequiredView(source, R.id.article_detail_root, "field 'articleDetailRoot'");
    target.articleDetailRoot = finder.castView(view, R.id.article_detail_root, "field 'articleDetailRoot'");
    view = finder.findRequiredView(source, R.id.article_detail_bar_comment_btn, "field 'barCommentBtn' and method 'onClick'");
    target.barCommentBtn = finder.castView(view, R.id.article_detail_bar_comment_btn, "field 'barCommentBtn'");
    view.setOnClickListener(new BarCommentClickListener(this, target));
    view = finder.findRequiredView(source, R.id.article_detail_bar_comment_count, "field 'barCommentCount'");
    target.barCommentCount = finder.castView(view, R.id.article_detail_bar_comment_count, "field 'barCommentCount'");
    view = finder.findRequiredView(source, R.id.article_detail_bar_like_btn, "field 'barLikeBtn' and method 'onClick'");
    target.barLikeBtn = finder.castView(view, R.id.article_detail_bar_like_btn, "field 'barLikeBtn'");
    view.setOnClickListener(new BarLikeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.article_detail_bar_like_count, "field 'barLikeCount'");
    target.barLikeCount = finder.castView(view, R.id.article_detail_bar_like_count, "field 'barLikeCount'");
    view = finder.findRequiredView(source, R.id.followdetail_back, "field 'followdetailBack' and method 'onClick'");
    target.followdetailBack = finder.castView(view, R.id.followdetail_back, "field 'followdetailBack'");
    view.setOnClickListener(new BackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.article_detail_cover, "field 'articleDetailCover' and method 'onClick'");
    target.articleDetailCover = finder.castView(view, R.id.article_detail_cover, "field 'articleDetailCover'");
    view.setOnClickListener(new CoverClickListener(this, target));
  }

  /**
   * Clears the eleven fields bind sets; a view added to bind needs a matching line here, or the
   * activity keeps referring to it after unbind.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.replyEt = null;
    target.replyBt = null;
    target.replyBar = null;
    target.articleDetailRoot = null;
    target.barCommentBtn = null;
    target.barCommentCount = null;
    target.barLikeBtn = null;
    target.barLikeCount = null;
    target.followdetailBack = null;
    target.articleDetailCover = null;
  }
}
