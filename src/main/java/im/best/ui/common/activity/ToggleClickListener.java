/*
 * Toggles the photo detail pager's menu on tap unless an animation is running.
 */
package im.best.ui.common.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ToggleClickListener implements View.OnClickListener {
	final PhotoDetailViewPagerActivity activity;

	ToggleClickListener(PhotoDetailViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The animator listeners clear isAnimating when an animation ends, so taps made during an
		// animation are ignored, not queued.
		if (!activity.isAnimating) {
			activity.toggleMenu();
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
