/*
 * Opens the camera from the main view's menu, then closes the menu 800 ms later through
 * DelayedHideRunnable.
 */
package im.best.ui.mainview.activity;

import android.os.Handler;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.ui.camera.tutucamera.CameraLauncher;

class CameraClickListener implements View.OnClickListener {
    final MainViewActivity activity;

    CameraClickListener(MainViewActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // These analytics hooks bracket the handler; the enter call here pairs with the exit call
        // at the end.
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        CameraLauncher launcher = new CameraLauncher();
        launcher.openCamera(activity);

        // The Handler is created on the click's thread, so the delayed hide later runs on that
        // same UI looper.
        new Handler().postDelayed(new DelayedHideRunnable(this), 800);
        NBSEventTraceEngine.onClickEventExit();
    }
}
