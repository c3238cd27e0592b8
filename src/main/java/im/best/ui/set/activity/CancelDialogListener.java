/*
 * Dialog button listener that reports the click to the VdsAgent analytics hook and then dismisses
 * the dialog, leaving the SetActivity it holds untouched.
 */
package im.best.ui.set.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

 class CancelDialogListener implements DialogInterface.OnClickListener {

    final SetActivity activity;


    CancelDialogListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
    }
}
