/*
 * Opens or closes the main menu on tap unless isAnimating is set. The animator listeners clear
 * that flag when a menu animation ends, so taps made during an animation are dropped rather than
 * queued.
 */
package im.best.ui.mainview.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ToggleMenuClickListener implements View.OnClickListener {
    private final MainViewActivity activity;

    ToggleMenuClickListener(MainViewActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        /**
         * 动画期间不可点
         */
        if (!activity.isAnimating) {
            activity.toggleMenu();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
