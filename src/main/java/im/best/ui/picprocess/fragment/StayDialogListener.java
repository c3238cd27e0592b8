/*
 * Cancel handler for the leave-without-posting dialog: it only dismisses the dialog, leaving the
 * user on the text screen with the draft intact.
 */
package im.best.ui.picprocess.fragment;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class StayDialogListener implements DialogInterface.OnClickListener {
    final PicProcessEtFragment fragment;

    StayDialogListener(PicProcessEtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        dialogInterface.dismiss();
    }
}
