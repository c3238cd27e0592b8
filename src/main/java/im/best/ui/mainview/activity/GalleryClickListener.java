/*
 * Schedules the menu to close 800 ms later through DelayedHideGalleryRunnable, then opens the
 * camera launcher in mode 5. The hide is posted before the launch, but because it is delayed it
 * still runs after onClick returns.
 */
package im.best.ui.mainview.activity;

import android.os.Handler;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.ui.camera.tutucamera.CameraLauncher;

class GalleryClickListener implements View.OnClickListener {
    final MainViewActivity activity;

    GalleryClickListener(MainViewActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        new Handler().postDelayed(new DelayedHideGalleryRunnable(this), 800);

        CameraLauncher launcher = new CameraLauncher();
        // Mode 5 is passed through as is; CameraClickListener calls openCamera without a mode.
        launcher.openCameraWithMode(activity, 5);
        NBSEventTraceEngine.onClickEventExit();
    }
}
