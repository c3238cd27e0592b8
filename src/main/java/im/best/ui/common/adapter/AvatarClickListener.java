/*
 * Row click listener for UserListAdapter. It opens the profile of the user at its stored position,
 * reading the adapter's users list at click time rather than when the listener was built.
 */
package im.best.ui.common.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;

class AvatarClickListener implements View.OnClickListener {
    final UserListAdapter adapter;
    final int position;

    AvatarClickListener(UserListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // getView makes a new listener on every bind, so position follows the row's most recent
        // bind when a view is recycled.
        ActivityNavigator.openProfileByUserId(
                adapter.context,
                adapter.users.get(position).user);
        NBSEventTraceEngine.onClickEventExit();
    }
}
