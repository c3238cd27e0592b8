/*
 * Closes the dialog whose button was pressed, reporting the click to the VdsAgent hook first so
 * the click is recorded before the dialog goes away.
 */
package im.best.ui.article.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final ArticleDetailActivity activity;

    DismissDialogListener(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Instrumented
    @Override
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
    }
}
