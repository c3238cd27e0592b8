/*
 * Click handler that schedules HideButtonDelayedRunnable for 800 ms later and then opens the
 * camera through CameraLauncher with mode value 5. Unlike CameraButtonListener, the delayed hide
 * is posted before the launch. Either way it can only run after onClick returns on the UI thread.
 */
package im.best.ui.explore.activity;

import android.os.Handler;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.ui.camera.tutucamera.CameraLauncher;

class StartCameraListener implements android.view.View.OnClickListener {
	final ExploreDetailActivity activity;
    StartCameraListener(ExploreDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		new Handler().postDelayed(new HideButtonDelayedRunnable(this), 800);
		CameraLauncher launcher = new CameraLauncher();
		launcher.openCameraWithMode(activity, 5);
		NBSEventTraceEngine.onClickEventExit();
	 }
}
