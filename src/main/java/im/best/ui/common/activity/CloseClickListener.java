/*
 * Finishes ProfileActivity when the bound view is tapped, wrapped in the same VdsAgent and
 * NBSEventTraceEngine click calls as the other listeners.
 */
package im.best.ui.common.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CloseClickListener implements View.OnClickListener {
	final ProfileActivity activity;

	CloseClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// finish() returns at once, so the exit call after it still runs.
		activity.finish();
		NBSEventTraceEngine.onClickEventExit();
	}
}
