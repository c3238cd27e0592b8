/*
 * Opens the profile of a comment's author when the avatar is tapped. The user id is looked up in
 * the adapter's list by the stored position when the click arrives.
 */
package im.best.ui.article.adapter;

import android.view.View;

import im.best.common.util.ActivityNavigator;
import im.best.ui.base.widget.SafeClickListener;

class CommentAvatarClickListener extends SafeClickListener {

    final CommentListAdapter adapter;
    final int    position;

    CommentAvatarClickListener(CommentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSafeClick(View view) {
        ActivityNavigator.openProfileByUserId(
                adapter.context, adapter.comments.get(position).user_id);
    }
}
