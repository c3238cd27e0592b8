/*
 * Clickable text span that opens WebViewActivity on the service terms page stored in the app's
 * assets, passing its file URL as the url extra.
 */
package im.best.ui.set.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Clickable span in the bind phone screen; a tap opens the bundled service terms page.
 */
class BindPhoneLinkSpan extends ClickableSpan {
    final BindPhoneActivity activity;

    BindPhoneLinkSpan(BindPhoneActivity a) {
        activity = a;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The VdsAgent and NBSEventTraceEngine calls wrap the click for the tracing agents;
        // onClickEventExit closes the trace after the activity is started.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", "file:///android_asset/html/service_terms.html");
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
