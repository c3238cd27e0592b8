/*
 * Times each press on a photo detail comment row using the pressTime field in its view holder,
 * then calls back into the NewsDetailActivity to reply or delete. ACTION_DOWN stamps the time.
 * ACTION_UP with at most 200 ms elapsed replies to another user's comment, and a longer press
 * deletes the current user's own comment. The adapter's context must be a NewsDetailActivity, or
 * the casts throw.
 */
package im.best.ui.news.adapter;

import android.view.MotionEvent;
import android.view.View;

import im.best.model.UserSession;
import im.best.ui.news.activity.NewsDetailActivity;

/**
 * 短按他人的评论进行回复，长按自己的评论进行删除。
 */

class CommentTouchListener implements View.OnTouchListener {
    final PhotoDetailCommentAdapter adapter;
    final PhotoDetailCommentAdapter.CommentViewHolder holder;
    final int position;

    CommentTouchListener(PhotoDetailCommentAdapter photoDetailCommentAdapter, PhotoDetailCommentAdapter.CommentViewHolder commentViewHolder, int p) {
        this.adapter = photoDetailCommentAdapter;
        this.holder = commentViewHolder;
        this.position = p;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Kept on the row's holder so the value survives from the down event to the matching
            // up event.
            holder.pressTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            long pastTime = System.currentTimeMillis() - holder.pressTime;
            // A pressTime of 0 means no pending press. It is reset after each handled action, so a
            // second up without a new down does nothing.
            if (pastTime <= 200 && holder.pressTime != 0) {
                // The comment's id is compared with the session's user_id. A short press on one's
                // own comment does nothing and leaves pressTime set.
                if (!adapter.comments.get(position).id.equals(UserSession.current().user_id)) {
                    ((NewsDetailActivity) adapter.context).replyComment(
                            adapter.comments.get(position).nickname, adapter.comments.get(position).id);
                    holder.pressTime = 0;
                }
            } else if (pastTime > 200 && holder.pressTime != 0) {
                if (adapter.comments.get(position).id.equals(UserSession.current().user_id)) {
                    ((NewsDetailActivity) adapter.context).deleteComment(
                            position, adapter.comments.get(position).comment_id);
                    holder.pressTime = 0;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            long pastTime = System.currentTimeMillis() - holder.pressTime;
        }
        // Returning true consumes every event, so the row's own click and long-click handling
        // never receives them.
        return true;
    }
}
