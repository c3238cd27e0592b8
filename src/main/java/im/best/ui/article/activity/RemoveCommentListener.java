/*
 * Confirms deleting a comment from a dialog. It dismisses the dialog, records on the activity
 * which list row is being removed, and posts the comment and article ids to the remove-comment API
 * with the activity as the response target.
 */
package im.best.ui.article.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;

import java.util.HashMap;

class RemoveCommentListener implements DialogInterface.OnClickListener {

    final ArticleDetailActivity activity;
    final int position;
    final String commentId;

    RemoveCommentListener(
            ArticleDetailActivity activity, int position, String commentId
    ) {
        this.activity = activity;
        this.position = position;
        this.commentId = commentId;
    }

    @Instrumented
    @Override
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
        // The row index is saved on the activity before the request starts, because the request
        // itself carries only the two ids.
        activity.removingCommentPosition = position;
        HashMap<String, String> p = new HashMap<>();
        p.put("comment_id", commentId);
        p.put("article_id", activity.articleId);
        Http.post(AppUtils.buildApiUrl("/article/removeComment/1.0"),
                p, activity);
    }
}
