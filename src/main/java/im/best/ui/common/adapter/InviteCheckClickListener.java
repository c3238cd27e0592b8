/*
 * Check-icon listener for InviteStarAdapter rows. It toggles one entry of selectedUsers between
 * the marker "no" and the star's user id, using setSelection, which also redraws the list.
 */
package im.best.ui.common.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class InviteCheckClickListener implements View.OnClickListener {
    final InviteStarAdapter adapter;
    final int position;

    InviteCheckClickListener(InviteStarAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Any value other than "no" counts as selected. The adapter starts with every star
        // selected, so the first tap on a row unselects it.
        if (!adapter.selectedUsers.get(position).equals("no")) {
            adapter.setSelection(position, "no");
        } else {
            // Re-selecting stores the id as text, the same form the constructor uses.
            adapter.setSelection(position, String.valueOf(adapter.stars.get(position).user));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
