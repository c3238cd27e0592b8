/*
 * Handles the cancel button of the new-version dialog built by UpdateDialogRunnable: it only
 * dismisses the dialog, so the update link is not opened from this path.
 */
package im.best.ui.mainview.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelUpdateClickListener implements DialogInterface.OnClickListener {
    private final UpdateDialogRunnable updateDialog;

    CancelUpdateClickListener(UpdateDialogRunnable updateDialog) {
        this.updateDialog = updateDialog;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
    }
}
