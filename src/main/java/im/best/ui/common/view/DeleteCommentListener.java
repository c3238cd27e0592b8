/*
 * Positive-button listener for deleting a comment. It closes the dialog, records which row to
 * remove and posts the removal request; when that request succeeds, message 3 drops the row.
 */
package im.best.ui.common.view;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;

import java.util.HashMap;

class DeleteCommentListener implements DialogInterface.OnClickListener {
    final PhotoDetailview view;
    final int position;
    final String commentId;

    DeleteCommentListener(PhotoDetailview photoDetailview, int i, String s) {
        view = photoDetailview;
        position = i;
        commentId = s;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
        // Stored on the view because the removeComment reply carries no row index, so message 3
        // reads deletePosition to know which item to remove.
        view.deletePosition = position;
        view.params = new HashMap<>();
        view.params.put("comment_id", commentId);
        view.loading = true;
        Http.post(AppUtils.buildApiUrl("/photo/removeComment/1.0"), view.params, view);
    }
}
