/*
 * Confirm button of the update dialog: it dismisses the dialog, then passes the url held by
 * UpdateDialogRunnable to ActivityNavigator.openUri, using that runnable's activity as the
 * context.
 */
package im.best.ui.mainview.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import im.best.common.util.ActivityNavigator;

class UpdateNowClickListener implements DialogInterface.OnClickListener {
    private final UpdateDialogRunnable updateDialog;

    UpdateNowClickListener(UpdateDialogRunnable updateDialog) {
        this.updateDialog = updateDialog;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
        ActivityNavigator.openUri(updateDialog.activity, updateDialog.url);
    }
}
