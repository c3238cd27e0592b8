/*
 * Tells taps from long presses on a photo-detail comment row by timing the touch. The ACTION_DOWN
 * time is kept in the row holder's touchTime, and the ACTION_UP elapsed time is compared with 200
 * ms. The result goes to the adapter's PhotoDetailview: a short tap calls replyTo and a long press
 * calls confirmDelete.
 */
package im.best.ui.common.adapter;

import android.view.MotionEvent;
import android.view.View;

import im.best.model.UserSession;

class PhotoDetailTouchListener implements View.OnTouchListener {
	final PhotoDetailCommentAdapter adapter;
	final PhotoDetailCommentAdapter.CommentViewHolder holder;
	final int position;
	
	PhotoDetailTouchListener(PhotoDetailCommentAdapter adapter, PhotoDetailCommentAdapter.CommentViewHolder holder, int position) {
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
			// A touchTime of 0 means no DOWN is pending. For example, DOWN at 1000 and UP at 1300
			// give 300, which takes the delete path.
			if (lift <= 200 && holder.touchTime != 0) {
				if (!adapter.comments.get(position).user_id
						.equals(UserSession.current().user_id)) {
					adapter.detailView.replyTo(
							adapter.comments.get(position).nickname,
							adapter.comments.get(position).user_id);
					holder.touchTime = 0;

				} else {
					// A short tap on the user's own comment calls replyTo with two empty strings
					// instead of the author's details.
					adapter.detailView.replyTo("","");
					holder.touchTime = 0;
				}
			} else if (lift > 200 && holder.touchTime != 0) {
				// Deletion is offered only to a manager or the comment's author. Otherwise
				// touchTime stays set.
				if (adapter.canManage
						|| adapter.comments.get(position).user_id
								.equals(UserSession.current().user_id)) {
					adapter.detailView.confirmDelete(position,
							adapter.comments.get(position).comment_id);
					holder.touchTime = 0;
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			long move = System.currentTimeMillis() - holder.touchTime;
		}
		// Consuming every event means the framework runs no click handling on the row.
		return true;
	}

}
