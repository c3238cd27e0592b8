/*
 * Connects a NewsView to the views of its inflated layout. bind finds twelve ids with
 * findRequiredView and casts each into the matching field. For the like, more-comment, share and
 * reply-bar views it also installs a debounced listener that calls back into NewsView.onClick.
 * unbind nulls the twelve fields but leaves the listeners attached to the views.
 */
package im.best.ui.news.view;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.best.R;
import im.best.ui.base.widget.NoScrollListView;

public class NewsView$$ViewBinder<T extends NewsView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id stops binding with the quoted description, so every id used here must exist in
    // news_items_view.
    view = finder.findRequiredView(source, R.id.news_title, "field 'title'");
    target.title = finder.castView(view, R.id.news_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.news_time, "field 'time'");
    target.time = finder.castView(view, R.id.news_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.news_content, "field 'content'");
    target.content = finder.castView(view, R.id.news_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.news_img_rl, "field 'imgRl'");
    target.imgRl = finder.castView(view, R.id.news_img_rl, "field 'imgRl'");
    // The description also names the method because this view both fills a field and drives
    // onClick.
    view = finder.findRequiredView(source, R.id.news_zan, "field 'zanBtn' and method 'onClick'");
    target.zanBtn = finder.castView(view, R.id.news_zan, "field 'zanBtn'");
    // All four listeners forward to the same onClick, which dispatches on getId(). The id bound
    // here must therefore appear in its switch, or the click does nothing.
    view.setOnClickListener(new ZanClickListener(this, target));
    view = finder.findRequiredView(source, R.id.news_zan_grid, "field 'grid'");
    target.grid = finder.castView(view, R.id.news_zan_grid, "field 'grid'");
    view = finder.findRequiredView(source, R.id.article_detail_liker_rl, "field 'likerRl'");
    target.likerRl = finder.castView(view, R.id.article_detail_liker_rl, "field 'likerRl'");
    view = finder.findRequiredView(source, R.id.news_comment_list, "field 'commentList'");
    target.commentList = finder.castView(view, R.id.news_comment_list, "field 'commentList'");
    view = finder.findRequiredView(source, R.id.news_more_comment, "field 'moreComment' and method 'onClick'");
    target.moreComment = finder.castView(view, R.id.news_more_comment, "field 'moreComment'");
    view.setOnClickListener(new MoreCommentClickListener(this, target));
    view = finder.findRequiredView(source, R.id.news_share, "field 'share' and method 'onClick'");
    target.share = finder.castView(view, R.id.news_share, "field 'share'");
    view.setOnClickListener(new ShareClickListener(this, target));
    view = finder.findRequiredView(source, R.id.news_reply_bar, "field 'replyBar' and method 'onClick'");
    target.replyBar = finder.castView(view, R.id.news_reply_bar, "field 'replyBar'");
    view.setOnClickListener(new ReplyBarClickListener(this, target));
    view = finder.findRequiredView(source, R.id.white_rl, "field 'whiteRl'");
    target.whiteRl = finder.castView(view, R.id.white_rl, "field 'whiteRl'");
  }

  @Override public void unbind(T target) {
    // The click listeners set in bind are not removed here, so the views still hold references to
    // the target.
    target.title = null;
    target.time = null;
    target.content = null;
    target.imgRl = null;
    target.zanBtn = null;
    target.grid = null;
    target.likerRl = null;
    target.commentList = null;
    target.moreComment = null;
    target.share = null;
    target.replyBar = null;
    target.whiteRl = null;
  }
}
