/*
 * Offers deletion when a comment row is long-pressed. Only when the comment's author is the
 * signed-in user does it ask ArticleDetailActivity to show the delete dialog for that position and
 * comment id.
 */
package im.best.ui.article.adapter;

import android.view.View;

import im.best.model.UserSession;
import im.best.ui.article.activity.ArticleDetailActivity;

class CommentLongClickListener implements View.OnLongClickListener {

    final CommentListAdapter adapter;
    final int    position;

    CommentLongClickListener(CommentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        // Only the author of a comment may delete it
        if (adapter.comments.get(position).user_id
                .equals(UserSession.current().user_id)) {
            ((ArticleDetailActivity)adapter.context).showDeleteCommentDialog(position,
                    adapter.comments.get(position).comment_id);
        }
        // The long press is reported as not consumed, whether or not the dialog was requested.
        return false;
    }
}
