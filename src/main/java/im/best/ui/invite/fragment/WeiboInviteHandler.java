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
            // Appending "" turns any object, including null, into toast text.
            Toast toast = Toast.makeText(fragment.getActivity(), msg.obj + "", Toast.LENGTH_SHORT);
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
        } else if (msg.what == 1) {
            // Friends come first and recommendations after. splitIndex equals the friend count,
            // matching the two adapter sections.
            ArrayList<WeiboFollow> items = new ArrayList<>();
            if (fragment.friends.size() > 0) {
                items.addAll(fragment.friends);
            }
            if (fragment.recommendations.size() > 0) {
                items.addAll(fragment.recommendations);
            }
            int splitIndex = 0;
            if (fragment.friends.size() > 0) {
                splitIndex = fragment.friends.size();
            }

            fragment.adapter = new InviteContactAdapter(fragment.getActivity(), items, splitIndex, fragment);
            fragment.listView.setAdapter(fragment.adapter);

        } else if (msg.what == 2) {
            fragment.progressView.setVisibility(View.GONE);
        } else if (msg.what == 3) {
            // Requires what 1 to have created the adapter. Out-of-range positions are ignored by
            // setItemStatus.
            fragment.adapter.setItemStatus(fragment.pendingUpdate.position, fragment.pendingUpdate.status);
        }
        super.handleMessage(msg);
    }
}
