/*
 * Forwards a click on the neutral button to the builder's neutral listener with the dialog and -3
 * (DialogInterface.BUTTON_NEUTRAL), without dismissing. CustomDialog.create attaches it only when
 * all three texts and a neutral listener are set.
 */
package im.best.ui.base.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class NeutralClickListener implements View.OnClickListener {
    final CustomDialog.Builder builder;
    final CustomDialog dialog;

    NeutralClickListener(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.builder.neutralListener.onClick(this.dialog, -3);
        NBSEventTraceEngine.onClickEventExit();
    }
}
