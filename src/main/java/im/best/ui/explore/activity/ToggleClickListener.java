/*
 * Click handler that toggles the detail page menu only when no animation is running. The animating
 * flag, cleared by the end listeners, drops taps that arrive mid-animation instead of queuing
 * them.
 */
package im.best.ui.explore.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ToggleClickListener implements android.view.View.OnClickListener {
	final ExploreDetailActivity activity;

	ToggleClickListener(ExploreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (!activity.animating)
			activity.toggleMenu();
		NBSEventTraceEngine.onClickEventExit();
	}
}
