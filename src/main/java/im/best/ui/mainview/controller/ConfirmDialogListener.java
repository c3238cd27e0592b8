/*
 * Confirm action for that prompt: it marks the owning item as on wifi, hides its play button and
 * closes the dialog.
 */
package im.best.ui.mainview.controller;

import android.content.DialogInterface;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final NetworkPlayClickListener parent;

    ConfirmDialogListener(NetworkPlayClickListener parent) {
        this.parent = parent;
    }

    @Instrumented
    @Override
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        parent.owner.isWifi = true;
        // sharedFlag is static, so confirming once lets later NetworkPlayClickListener clicks on
        // any PhotoItemView skip the prompt.
        PhotoItemView.sharedFlag = true;
        parent.owner.holder.videoPlayBtn.setVisibility(View.GONE);
        dialog.dismiss();
    }
}
