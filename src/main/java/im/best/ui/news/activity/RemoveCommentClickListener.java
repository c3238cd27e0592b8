/*
 * Confirmation handler for deleting one comment. It dismisses the dialog and saves the list index
 * in activity.pendingIndex, where NewsDetailHandler's message 3 uses it later. It builds the
 * request parameters from the news id and comment id, marks the activity as loading and posts the
 * remove request with the activity as callback.
 */
package im.best.ui.news.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;

import java.util.HashMap;

class RemoveCommentClickListener implements DialogInterface.OnClickListener {
    final NewsDetailActivity activity;
    /**
     * index is the comment's position in the adapter, and commentId names it in the request.
     */
    final int index;
    final String commentId;

    RemoveCommentClickListener(NewsDetailActivity activity, int index, String commentId) {
        this.activity = activity;
        this.index = index;
        this.commentId = commentId;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
        activity.pendingIndex = index;
        activity.removeParams = new HashMap<>();
        activity.removeParams.put("news_id", activity.news.news_id);
        activity.removeParams.put("comment_id", commentId);
        activity.loading = true;
        Http.post(AppUtils.buildApiUrl("/news/removeComment/1.0"), activity.removeParams, activity);
    }
}
