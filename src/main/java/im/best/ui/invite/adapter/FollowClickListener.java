/*
 * Handles a tap on a row's relationship icon, sending a follow or an unfollow request depending on
 * that row's followCount. The tracing enter and exit calls wrap the handler, so every path through
 * it reaches the exit call.
 */
package im.best.ui.invite.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;

class FollowClickListener implements View.OnClickListener {
    final InviteContactAdapter adapter;
    final int position;

    FollowClickListener(InviteContactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Values 0 and 1 send a follow request, while 2, 3 or higher send an unfollow. The row
        // position goes with the request, the same kind of position that setItemStatus later uses
        // to update a row.
        if (adapter.items.get(position).followCount < 2) {
                new ActivityNavigator().requestFollow(adapter.context, adapter.items.get(position).sid, position, "InviteWeiboFragment");
            } else {
                new ActivityNavigator().requestUnfollow(adapter.context, adapter.items.get(position).sid, position, "InviteWeiboFragment");
            }
        NBSEventTraceEngine.onClickEventExit();
    }
}
