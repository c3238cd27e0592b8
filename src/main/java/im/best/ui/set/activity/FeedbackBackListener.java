/*
 * Click listener that closes FeedBackActivity, with the click reported to two tracing agents
 * around the finish call.
 */
package im.best.ui.set.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Closes the feedback screen.
 */
class FeedbackBackListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedbackBackListener(FeedBackActivity a) {
        activity = a;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // finish runs between the enter and exit trace calls, so the traced click includes closing
        // the screen.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
