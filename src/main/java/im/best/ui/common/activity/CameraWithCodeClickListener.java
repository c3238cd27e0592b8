/*
 * Queues an 800 ms menu reset through DelayedCameraWithCodeRunnable, then opens the camera in mode
 * 5 through CameraLauncher.openCameraWithMode.
 */
package im.best.ui.common.activity;

import android.os.Handler;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.ui.camera.tutucamera.CameraLauncher;

class CameraWithCodeClickListener implements View.OnClickListener {
    final PhotoDetailViewPagerActivity activity;

    CameraWithCodeClickListener(PhotoDetailViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // This is posted before the camera call, so the reset stays queued even if
        // openCameraWithMode throws. It still runs on the UI thread's looper after 800 ms.
        new Handler().postDelayed(new DelayedCameraWithCodeRunnable(this), 800);
        CameraLauncher lc = new CameraLauncher();
        lc.openCameraWithMode(activity, 5);
        NBSEventTraceEngine.onClickEventExit();
    }
}
