/*
 * Opens the profile of an entry in an InviteStarAdapter list when its avatar is tapped. The
 * entry's user field is converted to a String id with String.valueOf.
 */
package im.best.ui.common.adapter;

import android.view.View;

import im.best.common.util.ActivityNavigator;
import im.best.ui.base.widget.SafeClickListener;

class ListHeadClickListener extends SafeClickListener {
	final InviteStarAdapter adapter;
	final int position;
	
	ListHeadClickListener(InviteStarAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onSafeClick(View v) {
		ActivityNavigator.openProfileByUserId(adapter.context, String.valueOf(adapter.stars.get(position).user));		
	}

}
