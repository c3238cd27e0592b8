/*
 * Clickable text span that opens WebViewActivity on the privacy policy page stored in the app's
 * assets, with the same tracing calls around it as the terms span.
 */
package im.best.ui.set.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Clickable span in the bind phone screen; a tap opens the bundled privacy policy page.
 */
class BindPhoneSpan extends ClickableSpan {
    final BindPhoneActivity   activity;

    BindPhoneSpan(BindPhoneActivity a) {
        activity = a;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Entering and leaving NBSEventTraceEngine brackets the whole click, so the page launch
        // falls inside the trace.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Log.i("SPAN", "TEST");
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", "file:///android_asset/html/privacy_policy.html");
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
