/*
 * Handles taps on the camera fragment's close control: it reports the click to the two analytics
 * agents and calls dismissActivityWithAnim on the fragment it was built with.
 */
package im.best.ui.camera.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * The close button of Camera3Fragment: leaves the screen that hosts the camera.
 */
class CloseClickListener implements View.OnClickListener {

    final Camera3Fragment fragment;

    CloseClickListener(Camera3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Enter and exit bracket the action, so the trace covers it.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        fragment.dismissActivityWithAnim();
        NBSEventTraceEngine.onClickEventExit();
    }
}
