/*
 * Forwards a click on the dialog's cancel button to the builder's cancel listener with the dialog
 * and -2 (DialogInterface.BUTTON_NEGATIVE), without dismissing. CustomDialog.create attaches it
 * only when a cancel listener was set, so that field is non-null then.
 */
package im.best.ui.base.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CancelClickListener implements View.OnClickListener {
    final CustomDialog.Builder builder;
    final CustomDialog dialog;

    CancelClickListener(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.builder.cancelListener.onClick(this.dialog, -2);
        NBSEventTraceEngine.onClickEventExit();
    }
}
