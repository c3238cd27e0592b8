/*
 * Cancel action for the cellular-playback prompt built by NetworkPlayClickListener: it reports the
 * click to VdsAgent and dismisses the dialog, changing no playback state.
 */
package im.best.ui.mainview.controller;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final NetworkPlayClickListener parent;

    CancelDialogListener(NetworkPlayClickListener parent) {
        this.parent = parent;
    }

    @Instrumented
    @Override
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
    }
}
