/*
 * Click handler that opens the camera from the explore detail activity. About 800 ms later,
 * HideButtonRunnable hides the camera button and toggles the menu. Analytics hooks bracket the
 * whole click.
 */
package im.best.ui.explore.activity;

import android.os.Handler;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.ui.camera.tutucamera.CameraLauncher;

class CameraButtonListener implements android.view.View.OnClickListener {
	final ExploreDetailActivity activity;
    CameraButtonListener(ExploreDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		CameraLauncher launcher = new CameraLauncher();
		launcher.openCamera(activity);
		// new Handler() binds to the looper of the thread running onClick, which is the UI thread,
		// so the delayed view changes run there.
		new Handler().postDelayed(new HideButtonRunnable(this), 800);
		NBSEventTraceEngine.onClickEventExit();
	}
}
