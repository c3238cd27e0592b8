/*
 * Click handler for the detail screen's back control: it finishes NewsDetailActivity, with the
 * tracking engine's enter and exit calls around it so the click is still logged.
 */
package im.best.ui.news.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class NewsBackClickListener implements View.OnClickListener {
    final NewsDetailActivity activity;

    NewsBackClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
