/*
 * Handles a tap on a phone contact's follow icon: it sends a follow request when the contact's
 * fstate is below 2 and an unfollow request otherwise. Each request carries the uid, the row
 * position and the InvitePhoneFragment label.
 */
package im.best.ui.invite.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;
import im.best.model.FriendInfo;

class PhoneInviteClickListener implements View.OnClickListener {

    final InvitePhoneContactListAdapter adapter;
    final int position;

    PhoneInviteClickListener(InvitePhoneContactListAdapter invitePhoneContactListAdapter, int i) {
        this.adapter = invitePhoneContactListAdapter;
        this.position = i;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The contact is read from the adapter at click time, so a state stored through
        // setFriendState after binding decides which request is sent.
        if (((FriendInfo) this.adapter.contacts.get(this.position)).fstate < 2) {
            new ActivityNavigator().requestFollow(this.adapter.context, String.valueOf(((FriendInfo) this.adapter.contacts.get(this.position)).uid), this.position, "InvitePhoneFragment");
        } else {
            new ActivityNavigator().requestUnfollow(this.adapter.context, String.valueOf(((FriendInfo) this.adapter.contacts.get(this.position)).uid), this.position, "InvitePhoneFragment");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
