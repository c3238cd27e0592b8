/*
 * Confirm handler for the leave-without-posting dialog: it closes the dialog and then closes every
 * activity except the main one.
 */
package im.best.ui.picprocess.fragment;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import im.best.app.BestApplication;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final PicProcessEtFragment fragment;

    ExitDialogListener(PicProcessEtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        dialogInterface.dismiss();
        // Dismissing first means the dialog is no longer showing when its host activity is
        // finished.
        BestApplication.getInstance().finishActivitiesExceptMain();
    }
}
