/*
 * Click listener for MusicDetailAcitvity that finishes the activity inside the VdsAgent and
 * NBSEventTraceEngine click hooks.
 */
package im.best.ui.playlist.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class BackClickListener implements View.OnClickListener {
    final MusicDetailAcitvity activity;

    BackClickListener(MusicDetailAcitvity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The exit hook runs after finish returns, so the enter/exit pair brackets the close.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
