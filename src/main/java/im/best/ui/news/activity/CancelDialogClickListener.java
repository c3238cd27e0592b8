/*
 * Dialog button handler that only reports the click to the tracking agent and dismisses the
 * dialog, leaving the detail screen as it was.
 */
package im.best.ui.news.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final NewsDetailActivity activity;

    CancelDialogClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
    }
}
