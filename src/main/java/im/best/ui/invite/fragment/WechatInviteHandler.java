/*
 * Message 0 builds the star list adapter from the fragment's wechatFriends and installs it.
 * Message 1 updates one row's friend state from fragment.event and needs the adapter from an
 * earlier message 0. Unlike the other handlers here, it does not call super.handleMessage.
 */
package im.best.ui.invite.fragment;

import android.os.Handler;
import android.os.Message;

import im.best.ui.invite.adapter.InviteStarListAdapter;

class WechatInviteHandler extends Handler {
    final InviteWechatFragment fragment;

    WechatInviteHandler(InviteWechatFragment f) {
        this.fragment = f;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            fragment.adapter = new InviteStarListAdapter(fragment.getActivity(), fragment.wechatFriends);
            fragment.listView.setAdapter(fragment.adapter);
            // headerView is removed only when more than one header is attached to the list.
            if (fragment.listView.getHeaderViewsCount() > 1 ) {
                fragment.listView.removeHeaderView(fragment.headerView);
            }

        } else if (msg.what == 1) {
            fragment.adapter.setFriendState(fragment.event.position, fragment.event.value);
        }
    }
}
