/*
 * Handles the result of a notice page request by parsing the activity's response under the notice
 * key into NoticeItem objects. Code 0 replaces the adapter with a fresh one, code 1 appends to the
 * current adapter, and code 2 shows a long toast. After any code, the loading flag is off and the
 * refresh layout stops both its loading and refreshing indicators.
 */
package im.best.ui.message.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import im.best.common.util.AppUtils;
import im.best.model.NoticeItem;
import im.best.ui.message.adapter.NoticeAdapter;

import java.util.ArrayList;

class NoticeListHandler extends Handler {
  final NoticeListActivity activity;

  NoticeListHandler(NoticeListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    ArrayList notices;
    this.activity.loading = false;
    switch(msg.what) {
      case 0:
        if(this.activity.response != null) {
          notices = (ArrayList)AppUtils.parseNestedList(this.activity.response, "notice", NoticeItem.class);
          // An empty or missing first page leaves the previous adapter and lastId untouched, and
          // this screen has no hint view to show.
          if(notices != null && !notices.isEmpty()) {
            this.activity.lastId = ((NoticeItem)notices.get(notices.size() - 1)).id;
            this.activity.adapter = new NoticeAdapter(this.activity, notices);
            this.activity.listView.setAdapter(this.activity.adapter);
            this.activity.adapter.notifyDataSetChanged();
          }
        }
        break;
      case 1:
        if(this.activity.response != null) {
          notices = (ArrayList)AppUtils.parseNestedList(this.activity.response, "notice", NoticeItem.class);
          if(notices != null && !notices.isEmpty()) {
            // lastId tracks the id of the last notice received, so after two notices are appended
            // it holds the second one's id.
            this.activity.lastId = ((NoticeItem)notices.get(notices.size() - 1)).id;
            this.activity.adapter.addNotices(notices);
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
