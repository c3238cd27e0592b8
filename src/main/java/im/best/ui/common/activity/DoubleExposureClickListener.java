/*
 * Starts DoubleExposureActivity from the photo detail pager and queues
 * DelayedDoubleExposureRunnable to reset the menu 800 ms later.
 */
package im.best.ui.common.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.ui.camera.activity.DoubleExposureActivity;

class DoubleExposureClickListener implements View.OnClickListener {
    final PhotoDetailViewPagerActivity activity;

    DoubleExposureClickListener(PhotoDetailViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent mainAct = new Intent(activity, DoubleExposureActivity.class);
        activity.startActivity(mainAct);
        // startActivity returns before the new screen appears, so the 800 ms delay is counted from
        // the tap. The Handler created here uses the UI thread's looper, which lets the runnable
        // touch views.
        new Handler().postDelayed(new DelayedDoubleExposureRunnable(this), 800);
        NBSEventTraceEngine.onClickEventExit();
    }
}
