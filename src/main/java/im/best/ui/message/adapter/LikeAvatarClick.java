/*
 * Handles a tap on a like avatar: in onSafeClick it opens the profile of liker_id for the like at
 * the stored position, through ActivityNavigator.
 */
package im.best.ui.message.adapter;

import android.view.View;

import im.best.common.util.ActivityNavigator;
import im.best.ui.base.widget.SafeClickListener;

class LikeAvatarClick extends SafeClickListener {
	final LikeAdapter adapter;
	final int position;

	LikeAvatarClick(LikeAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onSafeClick(View view) {
        ActivityNavigator.openProfileByUserId(this.adapter.context, this.adapter.likes.get(this.position).liker_id);
	}
}
