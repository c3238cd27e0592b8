/*
 * Confirms deleting a photo label from a dialog opened by SetGoodsActivity.LabelLongClickListener:
 * it hides the label, unhooks its gesture listeners and drops it from the activity's labels list.
 */
package im.best.ui.picprocess.activity;

import android.content.DialogInterface;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import im.best.ui.base.widget.AnimateLabelView;

class DeleteLabelDialogListener implements DialogInterface.OnClickListener {
    final SetGoodsActivity.LabelLongClickListener parent;
    final AnimateLabelView label;

    DeleteLabelDialogListener(SetGoodsActivity.LabelLongClickListener parent, AnimateLabelView label) {
        this.parent = parent;
        this.label = label;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
        // With a null label the dialog only closes. Clearing the long-click and touch listeners
        // stops the hidden view from reacting to presses.
        if (label != null) {
            label.setVisibility(View.GONE);
            label.setOnLongClickListener(null);
            label.setOnTouchListener(null);
            parent.activity.labels.remove(label);
        }
    }
}
