/*
 * Click listener for the feedback screen's submit control: it asks the activity to submit the
 * feedback and then closes the screen.
 */
package im.best.ui.set.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Feedback submit listener
 */
class FeedBackSubmitListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackSubmitListener(FeedBackActivity a) {
        activity = a;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.submitFeedback();
        // The screen closes as soon as submitFeedback returns, without waiting on any reply.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
