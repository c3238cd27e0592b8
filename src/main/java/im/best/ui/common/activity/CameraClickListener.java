/*
 * Opens the camera from the photo detail pager through CameraLauncher, then queues
 * DelayedCameraRunnable to hide and toggle the menu 800 ms later.
 */
package im.best.ui.common.activity;

import android.os.Handler;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.ui.camera.tutucamera.CameraLauncher;

class CameraClickListener implements View.OnClickListener {
    final PhotoDetailViewPagerActivity activity;

    CameraClickListener(PhotoDetailViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        CameraLauncher lc = new CameraLauncher();
        lc.openCamera(activity);
        // new Handler() binds to the looper of the thread handling the click, here the UI thread.
        // The runnable therefore later runs there and may touch views.
        new Handler().postDelayed(new DelayedCameraRunnable(this), 800);
        NBSEventTraceEngine.onClickEventExit();
    }
}
