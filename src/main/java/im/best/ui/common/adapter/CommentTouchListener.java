/*
 * Tells a tap from a long press on a comment row by timing the touch. ACTION_DOWN stores the time
 * in the row holder's touchTime, and ACTION_UP compares the elapsed time with 200 ms. A short tap
 * asks PhotoDetailActivity to show a reply, and a long press asks it to show a delete dialog.
 */
package im.best.ui.common.adapter;

import android.view.MotionEvent;
import android.view.View;

import im.best.model.UserSession;
import im.best.ui.common.activity.PhotoDetailActivity;

class CommentTouchListener implements View.OnTouchListener {
	final CommentListAdapter adapter;
	final CommentListAdapter.CommentViewHolder holder;
	final int position;
	
	CommentTouchListener(CommentListAdapter adapter, CommentListAdapter.CommentViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}
	
	// A short tap replies to the comment, a press longer than 200 ms offers deletion.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			holder.touchTime = System.currentTimeMillis();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			long lift = System.currentTimeMillis() - holder.touchTime;
			// A touchTime of 0 means no DOWN is pending. For example, DOWN at 1000 and UP at 1150
			// give 150, which takes the reply path.
			if (lift <= 200 && holder.touchTime != 0) {
				// A short tap on the user's own comment does nothing and leaves touchTime set.
				if (!adapter.comments.get(position).user_id
						.equals(UserSession.current().user_id)) {
					((PhotoDetailActivity) adapter.context).showReply(
							adapter.comments.get(position).nickname,
							adapter.comments.get(position).user_id);
					holder.touchTime = 0;
				}
				
			} else if (lift > 200 && holder.touchTime != 0) {
				// Deletion is offered only to a manager or the comment's author. The cast below
				// requires the adapter's context to be a PhotoDetailActivity.
				if (adapter.canManage
						|| adapter.comments.get(position).user_id
								.equals(UserSession.current().user_id)) {
					((PhotoDetailActivity) adapter.context).showDeleteDialog(position,
							adapter.comments.get(position).comment_id);
					holder.touchTime = 0;
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			long move = System.currentTimeMillis() - holder.touchTime;
		}
		// Every event is consumed, so the framework does no click handling on the row.
		return true;
	}

}
