/*
 * Confirm-button listener for deleting a comment. It dismisses the dialog and records the row
 * position and request parameters on the activity. It then posts the comment id to the
 * remove-comment endpoint, with the activity passed to Http.post as the callback.
 */
package im.best.ui.common.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import im.best.common.util.AppUtils;

import im.best.common.util.http.Http;

import java.util.HashMap;

class RemoveCommentClickListener implements DialogInterface.OnClickListener {
    final PhotoDetailActivity activity;
    final int position;
    final String commentId;

    RemoveCommentClickListener(PhotoDetailActivity activity, int position, String commentId) {
        this.activity = activity;
        this.position = position;
        this.commentId = commentId;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
        // deletePosition, params1 and submitting are shared fields on the activity. They are all
        // written before Http.post, so they already hold this request's row and parameters when
        // the call is made.
        activity.deletePosition = position;
        activity.params1 = new HashMap<>();
        activity.params1.put("comment_id", commentId);
        activity.submitting = true;
        Http.post(AppUtils.buildApiUrl("/photo/removeComment/1.0"), activity.params1, activity);
    }
}
