/*
 * Applies a finished comment page load on the thread whose looper owns the handler, reading the
 * raw response and writing the list state stored on the activity. The message code picks the
 * branch: 0 loads a first page into a new adapter, 1 appends to the existing one, and 2 shows a
 * long toast. Whatever its code, each message clears the activity's loading flag and stops both
 * refresh indicators.
 */
package im.best.ui.message.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import im.best.common.util.AppUtils;
import im.best.model.PhotoComment;
import im.best.ui.message.adapter.CommentAdapter;

import java.util.ArrayList;

class CommentListHandler extends Handler {
  final CommentListActivity activity;

  CommentListHandler(CommentListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    ArrayList commentss;
    // Cleared before the switch, so every code, unknown ones included, ends the loading state.
    this.activity.loading = false;
    switch(msg.what) {
      case 0:
        if(this.activity.response != null) {
          commentss = (ArrayList)AppUtils.parseNestedList(this.activity.response, "items", PhotoComment.class);
          if(commentss != null && !commentss.isEmpty()) {
            // 8 is View.GONE; the hint is shown (0, View.VISIBLE) when the page is missing or empty.
            this.activity.noticeHintRl.setVisibility(8);
            // The last item's comment_id becomes lastId; for a page of three comments, that is the
            // third comment's id.
            this.activity.lastId = ((PhotoComment)commentss.get(commentss.size() - 1)).comment_id;
            this.activity.adapter = new CommentAdapter(this.activity, commentss);
            this.activity.listView.setAdapter(this.activity.adapter);
            this.activity.adapter.notifyDataSetChanged();
          } else {
            this.activity.noticeHintRl.setVisibility(0);
          }
        }
        break;
      // Appending assumes an earlier code-0 message built the adapter; an empty or missing page
      // changes nothing.
      case 1:
        if(this.activity.response != null) {
          commentss = (ArrayList)AppUtils.parseNestedList(this.activity.response, "items", PhotoComment.class);
          if(commentss != null && !commentss.isEmpty()) {
            this.activity.lastId = ((PhotoComment)commentss.get(commentss.size() - 1)).comment_id;
            this.activity.adapter.addComments(commentss);
          }
        }
        break;
      case 2: {
        Toast toast = Toast.makeText(this.activity, "连接超时", 1);
        if(!(toast instanceof Toast)) {
          toast.show();
        } else {
          VdsAgent.showToast((Toast) toast);
        }
        break;
      }
    }

    if(this.activity.refreshLayout != null) {
      this.activity.refreshLayout.setLoading(false);
      this.activity.refreshLayout.setRefreshing(false);
    }

    super.handleMessage(msg);
  }
}
