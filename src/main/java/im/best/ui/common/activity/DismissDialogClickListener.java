/*
 * Dialog button listener that reports the click to the tracking agent and then dismisses the
 * dialog, whichever button index was pressed.
 */
package im.best.ui.common.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final PhotoDetailActivity activity;

    DismissDialogClickListener(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
    }
}
