/*
 * Dialog button handler for SetGoodsActivity.LabelLongClickListener that only closes the dialog.
 * It leaves the label and the activity's labels list unchanged, unlike DeleteLabelDialogListener.
 */
package im.best.ui.picprocess.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final SetGoodsActivity.LabelLongClickListener parent;

    DismissDialogListener(SetGoodsActivity.LabelLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
    }
}
