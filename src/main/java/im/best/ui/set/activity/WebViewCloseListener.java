/*
 * Click listener that closes WebViewActivity. The finish call is wrapped in the tracing agents'
 * enter and exit calls, so the click is recorded.
 */
package im.best.ui.set.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class WebViewCloseListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewCloseListener(WebViewActivity a) {
        activity = a;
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
