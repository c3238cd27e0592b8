/*
 * Applies Weibo invite results to InviteWeiboFragment according to msg.what. 0 shows msg.obj as a
 * toast, 1 builds the contact list, 2 hides weiboLayout, and 3 updates one row's follow state.
 * Message 3 needs the adapter from an earlier message 1, and fragment.event must be set before
 * sending.
 */
package im.best.ui.invite.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import im.best.common.util.weibo.WeiboUtil.WeiboFollow;
import im.best.ui.invite.adapter.InviteContactAdapter;

import java.util.ArrayList;

class WeiboInviteHandler extends Handler {
    final InviteWeiboFragment fragment;

    WeiboInviteHandler(InviteWeiboFragment f) {
        this.fragment = f;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // Adding an empty string turns any object into text; a null obj shows as "null".
            Toast toast = Toast.makeText(fragment.getActivity(), msg.obj + "", Toast.LENGTH_SHORT);
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
        } else if (msg.what == 1) {
            // Joined friends go first, so splitIndex is their count, which the adapter uses to
            // split its two header groups. With no joined friends splitIndex stays 0, so every row
            // is an invite row. The source lists are not reset here.
            ArrayList<WeiboFollow> items = new ArrayList<>();
            if (fragment.joinedWeiboFriends.size() > 0) {
                items.addAll(fragment.joinedWeiboFriends);
            }
            if (fragment.weiboFriends.size() > 0) {
                items.addAll(fragment.weiboFriends);
            }
            int splitIndex = 0;
            if (fragment.joinedWeiboFriends.size() > 0) {
                splitIndex = fragment.joinedWeiboFriends.size();
            }

            fragment.adapter = new InviteContactAdapter(fragment.getActivity(), items, splitIndex, fragment);
            fragment.contactList.setAdapter(fragment.adapter);

        } else if (msg.what == 2) {
            fragment.weiboLayout.setVisibility(View.GONE);
        } else if (msg.what == 3) {
            fragment.adapter.setItemStatus(fragment.event.position, fragment.event.value);
        }
        super.handleMessage(msg);
    }
}
