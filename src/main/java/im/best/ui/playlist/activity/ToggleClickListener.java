/*
 * Flips a two-state switch on MusicDetailAcitvity: a click calls toggleOff when toggleState is
 * true and toggleOn otherwise, then inverts toggleState and redraws the view from it.
 */
package im.best.ui.playlist.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ToggleClickListener implements View.OnClickListener {
    final MusicDetailAcitvity activity;

    ToggleClickListener(MusicDetailAcitvity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (activity.toggleState) {
            activity.toggleOff();
        } else {
            activity.toggleOn();
        }
        // 每次点击过后 按钮状态取反
        activity.toggleState = !activity.toggleState;
        // The flag is inverted after the toggle call, so toggleOn and toggleOff act on the old
        // state and updateToggleView gets the new one; e.g. true leads to toggleOff, then the view
        // is drawn for false.
        activity.updateToggleView(activity.toggleState);
        NBSEventTraceEngine.onClickEventExit();
    }
}
