/*
 * Binds the comment screen's views to NewsCommentActivity fields. bind looks up the comment input,
 * send button, reply bar and comment layout by resource id, casts each one to its field type and
 * assigns it; unbind sets all four fields back to null. Each descriptive string names the field in
 * the error raised when a view is missing or has the wrong type.
 */
package im.best.ui.news.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import im.best.R;

public class NewsCommentActivity$$ViewBinder<T extends im.best.ui.news.activity.NewsCommentActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails rather than returning null, so after bind these fields stay non-null
    // until unbind.
    target.et_comment = (EditText) finder.castView((View) finder.findRequiredView(
        source, R.id.photo_detail_item_messagebox_et, "field 'et_comment'"), R.id.photo_detail_item_messagebox_et, "field 'et_comment'");
    target.sendBt = (Button) finder.castView((View) finder.findRequiredView(
        source, R.id.photo_detail_item_messagebox_bt, "field 'sendBt'"), R.id.photo_detail_item_messagebox_bt, "field 'sendBt'");
    target.replyBar = (LinearLayout) finder.castView((View) finder.findRequiredView(
        source, R.id.reply_bar, "field 'replyBar'"), R.id.reply_bar, "field 'replyBar'");
    target.commentRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(
        source, R.id.comment_rl, "field 'commentRl'"), R.id.comment_rl, "field 'commentRl'");
  }

  @Override
  public void unbind(T target) {
    target.et_comment = null;
    target.sendBt = null;
    target.replyBar = null;
    target.commentRl = null;
  }
}
