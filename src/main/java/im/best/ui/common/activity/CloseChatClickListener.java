/*
 * Closes the chat screen when the bound view is tapped, finishing ChatActivity between the
 * VdsAgent and NBSEventTraceEngine click calls.
 */
package im.best.ui.common.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CloseChatClickListener implements View.OnClickListener {
	final ChatActivity activity;

	CloseChatClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// finish() only requests closing and returns, so the exit call below still runs.
		activity.finish();
		NBSEventTraceEngine.onClickEventExit();
	}
}
