/*
 * Handler that applies the message list fragment's network results according to msg.what. Code 0
 * builds a new MainMsgListAdapter from fragment.lastResponse, code 1 appends parsed Notice items
 * to the existing adapter, and code 2 shows a long connection-timeout toast. Every message clears
 * the fragment's loading flag first. Afterwards it stops the refresh layout's loading and
 * refreshing states.
 */
package im.best.ui.mainview.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import im.best.common.util.AppUtils;
import im.best.model.Notice;
import im.best.ui.mainview.adapter.MainMsgListAdapter;

import java.util.ArrayList;

class MsgListHandler extends Handler {

    final MainMsgListFragment fragment;

    MsgListHandler(MainMsgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.loading = false;
        switch (msg.what) {
            case 0:    //处理第一次加载消息的代码
                // Only code 0 clears canLoad, and it does so before parsing, even when
                // lastResponse is null.
                fragment.canLoad = false;
                if (fragment.lastResponse != null) {
                    ArrayList<Notice> notices;
                    notices = (ArrayList<Notice>) AppUtils.parseNestedList(fragment.lastResponse, "items", Notice.class);
                    if (notices != null) {
                        // An empty page leaves previousId as it was. The last id
                        // becomes previousId, so ids 9, 8, 7 leave 7.
                        if (notices.size() > 0) fragment.previousId = notices.get(notices.size() - 1).id;
                        fragment.adapter = new MainMsgListAdapter(fragment.getActivity(), notices);
                        // A new adapter replaces any earlier one, so a repeated first load drops
                        // the items shown before.
                        fragment.listView.setAdapter(fragment.adapter);
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
                break;

            case 1:    //处理加载更多的代码
                if (fragment.lastResponse != null) {
                    ArrayList<Notice> notices;
                    notices = (ArrayList<Notice>) AppUtils.parseNestedList(fragment.lastResponse, "items", Notice.class);
                    if (notices != null) {
                        if (notices.size() > 0) fragment.previousId = notices.get(notices.size() - 1).id;
                        // Relies on the adapter created by an earlier code 0. The parse and the
                        // previousId update match code 0, and then the notices are appended.
                        fragment.adapter.addMessages(notices);
                    }
                }
                break;

            case 2:
                Toast toast = Toast.makeText(fragment.getActivity(), "连接超时", Toast.LENGTH_LONG);
                if (!(toast instanceof Toast)) {
                    toast.show();
                    break;
                }
                VdsAgent.showToast((Toast) toast);
                break;
        }
        // Runs for every code, including unhandled ones, so the refresh indicators stop after any
        // reply.
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setLoading(false);
            fragment.refreshLayout.setRefreshing(false);
        }
        super.handleMessage(msg);
    }
}
