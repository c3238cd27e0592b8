/*
 * Negative-button listener for the delete confirmation: it passes the click to VdsAgent, then
 * closes the dialog without sending any request.
 */
package im.best.ui.common.view;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final PhotoDetailview view;

    CancelDialogListener(PhotoDetailview photoDetailview) {
        view = photoDetailview;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
    }
}
