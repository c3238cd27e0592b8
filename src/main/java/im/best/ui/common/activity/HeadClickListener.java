/*
 * Opens a photo preview from the profile header's main image when it is tapped, passing along the
 * URL array given at construction.
 */
package im.best.ui.common.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class HeadClickListener implements View.OnClickListener {
	final ProfileActivity activity;
	final String[] photoUrls;

	HeadClickListener(ProfileActivity activity, String[] photoUrls) {
		this.activity = activity;
		this.photoUrls = photoUrls;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Passes mainUserHead with index 0, which is the first entry of photoUrls.
		activity.showPhotoPreview(activity.headerHolder.mainUserHead, 0, photoUrls);
		NBSEventTraceEngine.onClickEventExit();
	}
}
