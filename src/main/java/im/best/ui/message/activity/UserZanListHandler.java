/*
 * Applies a like list response on the handler's thread by parsing the items array into LikeInfo
 * objects and updating the activity's adapter, lastId and hint. Code 0 starts a new list, code 1
 * appends, and code 2 shows a long toast. Every message also clears the loading flag and stops the
 * refresh indicators.
 */
package im.best.ui.message.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import im.best.common.util.AppUtils;
import im.best.model.LikeInfo;
import im.best.ui.message.adapter.LikeAdapter;

import java.util.ArrayList;

class UserZanListHandler extends Handler {
  final UserZanListActivity activity;

  UserZanListHandler(UserZanListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    ArrayList likes;
    this.activity.loading = false;
    switch(msg.what) {
      case 0:
        if(this.activity.response != null) {
          likes = (ArrayList)AppUtils.parseNestedList(this.activity.response, "items", LikeInfo.class);
          if(likes != null && !likes.isEmpty()) {
            // A non-empty first page hides zanHintRl (8, View.GONE), an empty or unparsable one
            // shows it (0), and a null response leaves it as it was.
            this.activity.zanHintRl.setVisibility(8);
            this.activity.lastId = ((LikeInfo)likes.get(likes.size() - 1)).zan_id;
            this.activity.adapter = new LikeAdapter(this.activity, likes);
            this.activity.listView.setAdapter(this.activity.adapter);
            this.activity.adapter.notifyDataSetChanged();
          } else {
            this.activity.zanHintRl.setVisibility(0);
          }
        }
        break;
      case 1:
        if(this.activity.response != null) {
          likes = (ArrayList)AppUtils.parseNestedList(this.activity.response, "items", LikeInfo.class);
          // Appending needs the adapter from an earlier code-0 message, and lastId moves to the
          // final like's zan_id.
          if(likes != null && !likes.isEmpty()) {
            this.activity.lastId = ((LikeInfo)likes.get(likes.size() - 1)).zan_id;
            this.activity.adapter.addLikes(likes);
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
