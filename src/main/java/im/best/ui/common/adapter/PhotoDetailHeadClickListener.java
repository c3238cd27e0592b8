package im.best.ui.common.adapter;

import android.view.View;

import im.best.common.util.ActivityNavigator;
import im.best.ui.base.widget.SafeClickListener;

/**
 * Opens the profile of a comment's author when the avatar in a PhotoDetailCommentAdapter row is
 * tapped. It uses the user id at the position captured when the row was bound.
 */
class PhotoDetailHeadClickListener extends SafeClickListener {
	final PhotoDetailCommentAdapter adapter;
	final int position;
	
	PhotoDetailHeadClickListener(PhotoDetailCommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onSafeClick(View v) {
		ActivityNavigator.openProfileByUserId(adapter.context,
				adapter.comments.get(position).user_id);
	}

}
