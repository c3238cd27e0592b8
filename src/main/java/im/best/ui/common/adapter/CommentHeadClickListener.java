/*
 * Opens the profile of a comment's author when the avatar in a CommentListAdapter row is tapped.
 * The user id is read from the adapter's comment list at the position captured when the row was
 * bound.
 */
package im.best.ui.common.adapter;

import android.view.View;

import im.best.common.util.ActivityNavigator;
import im.best.ui.base.widget.SafeClickListener;

class CommentHeadClickListener extends SafeClickListener {
	final CommentListAdapter adapter;
	final int position;
	
	CommentHeadClickListener(CommentListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onSafeClick(View v) {
		ActivityNavigator.openProfileByUserId(adapter.context,
				adapter.comments.get(position).user_id);
	}

}
