/*
 * Toggles following for a star list entry. An fstate below 2 sends a follow request and any other
 * value an unfollow, each carrying the user id, the row position and the InviteWechatFragment
 * label.
 */
package im.best.ui.invite.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;
import im.best.model.UserSummary;

class WechatFollowClickListener implements View.OnClickListener {

    final InviteStarListAdapter adapter;
    final int position;

    WechatFollowClickListener(InviteStarListAdapter inviteStarListAdapter, int i) {
        this.adapter = inviteStarListAdapter;
        this.position = i;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // fstate is read at click time, so once setFriendState has stored a new state, the next
        // tap follows that state.
        if (((UserSummary) this.adapter.stars.get(this.position)).fstate < 2) {
            new ActivityNavigator().requestFollow(this.adapter.context, String.valueOf(((UserSummary) this.adapter.stars.get(this.position)).user), this.position, "InviteWechatFragment");
        } else {
            new ActivityNavigator().requestUnfollow(this.adapter.context, String.valueOf(((UserSummary) this.adapter.stars.get(this.position)).user), this.position, "InviteWechatFragment");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
