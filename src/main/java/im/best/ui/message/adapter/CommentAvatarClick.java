/*
 * Handles a tap on a comment avatar: in onSafeClick it reads the comment at the stored position
 * and opens that commenter_id's profile through ActivityNavigator.
 */
package im.best.ui.message.adapter;

import android.view.View;

import im.best.common.util.ActivityNavigator;
import im.best.ui.base.widget.SafeClickListener;

class CommentAvatarClick extends SafeClickListener {
	final CommentAdapter adapter;
	final int position;

	CommentAvatarClick(CommentAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onSafeClick(View view) {
        ActivityNavigator.openProfileByUserId(this.adapter.context, this.adapter.comments.get(this.position).commenter_id);
	}
}
