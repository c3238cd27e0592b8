/*
 * Starts DoubleExposureActivity from the main view's menu and schedules
 * DelayedHideExposureRunnable 800 ms later to hide the mask and close the menu. It follows the
 * same sequence as CameraClickListener; only the screen launched differs.
 */
package im.best.ui.mainview.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.ui.camera.activity.DoubleExposureActivity;

class DoubleExposureClickListener implements View.OnClickListener {
    final MainViewActivity activity;

    DoubleExposureClickListener(MainViewActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent(activity, DoubleExposureActivity.class);
        activity.startActivity(intent);

        // startActivity returns before the new screen appears. The Handler binds to this UI
        // thread's looper, so the menu closes there after the launch request.
        new Handler().postDelayed(new DelayedHideExposureRunnable(this), 800);
        NBSEventTraceEngine.onClickEventExit();
    }
}
