/*
 * Follow-button listener for UserListAdapter rows. It reads the fstate of the user at its position
 * and asks ActivityNavigator to follow or unfollow that user. The row position and the adapter's
 * source string are passed along with the request.
 */
package im.best.ui.common.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;

class FollowClickListener implements View.OnClickListener {
    final UserListAdapter adapter;
    final int position;

    FollowClickListener(UserListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // below 2: not followed yet
        if (adapter.users.get(position).fstate < 2) {
            // Reached for fstate 0 or 1.
            new ActivityNavigator().requestFollow(
                    adapter.context,
                    adapter.users.get(position).user,
                    position,
                    adapter.source);
        } else {
            // Reached for fstate 2 or above. Examples are 2, drawn as followed, and 3, drawn as
            // mutually followed, by setFollowIcon.
            new ActivityNavigator().requestUnfollow(
                    adapter.context,
                    adapter.users.get(position).user,
                    position,
                    adapter.source);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
