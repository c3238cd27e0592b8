/*
 * Click handler that starts DoubleExposureActivity from the detail page. About 800 ms later,
 * ExposureResetRunnable hides the camera button and toggles the menu on the UI thread. Analytics
 * hooks wrap the click.
 */
package im.best.ui.explore.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.ui.camera.activity.DoubleExposureActivity;

class ExposureClickListener implements android.view.View.OnClickListener {
	final ExploreDetailActivity activity;

	ExposureClickListener(ExploreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		Intent intent = new Intent(activity, DoubleExposureActivity.class);
		activity.startActivity(intent);
		// Queued rather than run inline, so the reset happens 800 ms after the launch request
		// instead of during the click.
		new Handler().postDelayed(new ExposureResetRunnable(this),
				800);
		NBSEventTraceEngine.onClickEventExit();
	}
}
