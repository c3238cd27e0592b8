/*
 * Opens the profile of a photo detail comment's author when the avatar is clicked, passing the
 * comment's user_id.
 */
package im.best.ui.news.adapter;

import android.view.View;

import im.best.common.util.ActivityNavigator;
import im.best.ui.base.widget.SafeClickListener;

class CommentAvatarClickListener extends SafeClickListener {
    final PhotoDetailCommentAdapter adapter;
    final int position;

    CommentAvatarClickListener(PhotoDetailCommentAdapter photoDetailCommentAdapter, int p) {
        this.adapter = photoDetailCommentAdapter;
        this.position = p;
    }

    @Override
    public void onSafeClick(View v) {
        // The comment is looked up at click time using the position captured at bind. getView
        // makes a new listener on every bind, so the position follows the row.
        ActivityNavigator.openProfileByUserId(adapter.context, adapter.comments.get(position).user_id);
    }
}
