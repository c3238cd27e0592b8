/*
 * Retry button listener for the find fragment: it clears the ready flag and calls the fragment
 * listener's onGridSelected(2, 1), between the tracking hooks.
 */
package im.best.ui.mainview.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class RetryClickListener implements View.OnClickListener {

    final MainExploreFindFragment fragment;

    RetryClickListener(MainExploreFindFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Cleared first, so SearchFocusListener will not open the keyboard until ready is set
        // again.
        fragment.ready = false;
        fragment.listener.onGridSelected(2, 1);
        NBSEventTraceEngine.onClickEventExit();
    }
}
