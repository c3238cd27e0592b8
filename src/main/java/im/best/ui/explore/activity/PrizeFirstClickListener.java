/*
 * Click handler that opens the photo detail screen for the first entry in the loaded detail's
 * prizes array, with analytics hooks around the call. detail must be set and prizes must hold at
 * least one entry, or the lookup throws.
 */
package im.best.ui.explore.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;

class PrizeFirstClickListener implements android.view.View.OnClickListener {
	final ExploreDetailActivity activity;

	PrizeFirstClickListener(ExploreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		ActivityNavigator.openPhotoDetail(activity,
				activity.detail.prizes[0]);
		NBSEventTraceEngine.onClickEventExit();
	}
}
