/*
 * Handles a tap on the invite label of a row whose user has no sid. It first saves the row's
 * nickname in the adapter's inviteText and then asks the fragment to invite. ShareRunnable reads
 * inviteText as the mention when it runs, so the saved nickname must be in place before that.
 */
package im.best.ui.invite.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.weibo.WeiboUtil.WeiboFollow;

class InviteClickListener implements View.OnClickListener {
    final InviteContactAdapter adapter;
    final WeiboFollow item;

    InviteClickListener(InviteContactAdapter adapter, WeiboFollow item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        adapter.inviteText = item.nickname;
        adapter.fragment.inviteFriend();
        NBSEventTraceEngine.onClickEventExit();
    }
}
