/*
 * Sends the fixed invitation text to the tapped contact's phone number through the owning
 * InvitePhoneFragment's sendSms. The contact is read from the adapter's list by the position
 * captured at bind time.
 */
package im.best.ui.invite.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.model.FriendInfo;

class PhoneInviteShareClickListener implements View.OnClickListener {

    final InvitePhoneContactListAdapter adapter;
    final int position;

    PhoneInviteShareClickListener(InvitePhoneContactListAdapter invitePhoneContactListAdapter, int i) {
        this.adapter = invitePhoneContactListAdapter;
        this.position = i;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // This listener is only attached to rows lacking a uri or uid, the ones drawn with the
        // invite button.
        this.adapter.phoneFragment.sendSms(((FriendInfo) this.adapter.contacts.get(this.position)).phone,
                "我最近在玩 Best--分享最好的自己。推荐你也来体验一下。http://app.example");
        NBSEventTraceEngine.onClickEventExit();
    }
}
