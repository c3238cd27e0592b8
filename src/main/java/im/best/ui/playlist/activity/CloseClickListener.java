/*
 * Click listener for PlayListActivity that finishes it inside the VdsAgent and NBSEventTraceEngine
 * click hooks, the same pattern BackClickListener uses for MusicDetailAcitvity.
 */
package im.best.ui.playlist.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CloseClickListener implements View.OnClickListener {
    final PlayListActivity activity;

    CloseClickListener(PlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The exit hook runs only after finish has returned.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
