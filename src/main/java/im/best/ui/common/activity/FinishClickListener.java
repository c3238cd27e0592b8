/*
 * Click listener that closes the owning PhotoDetailActivity, wrapped in the enter and exit
 * tracking calls.
 */
package im.best.ui.common.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class FinishClickListener implements View.OnClickListener {
    final PhotoDetailActivity activity;

    FinishClickListener(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // finish() only schedules the activity's teardown and returns, so the exit tracking call
        // on the next line still runs.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
