/*
 * Applies results to ArticleDetailActivity by message code, running on the thread whose Looper was
 * current when it was created. Other code first fills an activity field, such as responseJson,
 * newComments or restoredComments, and then sends the code. The handler reads or parses that field
 * and refreshes adapters and views. ArticleDataCallback, for example, fills responseJson and sends
 * code 1.
 */
package im.best.ui.article.activity;

import android.os.Handler;
import android.os.Message;

import im.best.common.util.AppUtils;
import im.best.model.MediaItem;
import im.best.model.PhotoDetail;
import im.best.ui.article.adapter.ArticleBodyAdapter;

import java.util.ArrayList;

class ArticleDetailHandler extends Handler {
  final ArticleDetailActivity activity;
  ArticleDetailHandler(ArticleDetailActivity activity) {
    super();
    this.activity = activity;
  }
  @Override
  public void handleMessage(Message message) {
    // Codes: 1 body parsed, 2 comment page loaded, 3 new comments after a send, 4 restore
    // comments, 5 refresh the play button, 6 likes changed. Other codes are ignored.
    switch(message.what) {
      
          case 1: {
            // parseNestedList reads the "body" array of responseJson; a null result skips all the
            // setup below.
            activity.bodyItems = (ArrayList<MediaItem>) AppUtils.parseNestedList(activity.responseJson, "body", MediaItem.class);
            if (activity.bodyItems != null) {
              activity.bodyAdapter = new ArticleBodyAdapter(activity, activity.bodyItems);
              activity.viewHolder.bodyListView.setAdapter(activity.bodyAdapter);
              activity.setupHeader();
              activity.updatePlayButton();
              activity.setupTopList();
              activity.setupFootList();
              activity.updateCommentViews();
              activity.updateCommentList();

              activity.setupLikers();

              // Making the play button focusable and requesting focus gives it the initial focus
              // once the lists are filled.
              activity.viewHolder.playBtn.setFocusable(true);
              activity.viewHolder.playBtn.setFocusableInTouchMode(true);
              activity.viewHolder.playBtn.requestFocus();

            }
            break;
          }
          case 2: {
            // responseJson is parsed again, this time as a PhotoDetail, so it must hold the
            // comment page before code 2 is sent; nothing changes while commentAdapter is still
            // null.
            activity.detail = AppUtils.parseObject(activity.responseJson, PhotoDetail.class);
            if (activity.detail != null && activity.commentAdapter != null) {
              activity.commentAdapter.setData(activity.detail.comments);
              activity.commentAdapter.notifyDataSetChanged();
              if (activity.detail.has_more_comments) {
                activity.viewHolder.loadMore.setText("点击加载更多评论");
              } else {
                activity.viewHolder.loadMore.setText("没有更多评论");
              }
            }
            break;
          }
          case 3: {
            // sendingComment is reset only when newComments arrived; when it is null the flag
            // stays set and only the comment views are refreshed.
            if (activity.newComments != null) {
              activity.sendingComment = false;
              activity.commentAdapter.setData(activity.newComments);
              activity.commentAdapter.notifyDataSetChanged();
              activity.updateCommentList();
              activity.replyEt.setText("");
              activity.hideSoftInput(activity.replyEt);
            }
            activity.updateCommentViews();
            break;
          }
          case 4: {
            // Restored comments replace the adapter data only when it already holds at least one
            // comment.
            if (activity.commentAdapter != null && activity.commentAdapter.getCount() > 0) {
              activity.commentAdapter.setData(activity.restoredComments);
            }
            activity.updateCommentViews();
            break;
          }
          case 5: {
            activity.updatePlayButton();
            break;
          }
          // 6: the like state changed.
          case 6: {
            activity.setupLikers();
            activity.updateCommentViews();
            break;
          }
    }
    super.handleMessage(message);
  }
}
