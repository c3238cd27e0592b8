package im.best.ui.camera.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * The shutter of the double exposure screen: the camera takes a shot and hands it to the screen
 * (DoubleExposureActivity.onTuCameraFragmentCaptured).
 */
class CaptureClickListener implements View.OnClickListener {
    final DoubleExposureActivity activity;

    CaptureClickListener(DoubleExposureActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.cameraFragment.captureImage();
        NBSEventTraceEngine.onClickEventExit();
    }
}
