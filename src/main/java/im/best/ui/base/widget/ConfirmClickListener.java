/*
 * Forwards a click on the dialog's confirm button to the builder's confirm listener with the
 * dialog and -1 (DialogInterface.BUTTON_POSITIVE), without dismissing. CustomDialog.create
 * attaches it only when a confirm listener was set, so that field is non-null then.
 */
package im.best.ui.base.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ConfirmClickListener implements View.OnClickListener {
    final CustomDialog.Builder builder;
    final CustomDialog dialog;

    ConfirmClickListener(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.builder.confirmListener.onClick(this.dialog, -1);
        NBSEventTraceEngine.onClickEventExit();
    }
}
