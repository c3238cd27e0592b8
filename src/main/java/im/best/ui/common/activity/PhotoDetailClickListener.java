/*
 * Launches DoubleExposureActivity from PhotoDetailActivity and, 800 ms later, hides and toggles
 * that activity's menu through HideViewRunnable.
 */
package im.best.ui.common.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.ui.camera.activity.DoubleExposureActivity;

class PhotoDetailClickListener implements View.OnClickListener {
    final PhotoDetailActivity activity;

    PhotoDetailClickListener(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent mainAct = new Intent(activity, DoubleExposureActivity.class);
        activity.startActivity(mainAct);
        // The runnable reaches the activity through this listener, so it keeps the listener
        // referenced until it runs. The Handler posts to the looper of the thread that handled the
        // click.
        new Handler().postDelayed(new HideViewRunnable(this), 800);
        NBSEventTraceEngine.onClickEventExit();
    }
}
