/*
 * Click handler built on SafeClickListener that opens the profile of the user in the loaded
 * detail's initiator_id. The detail must be loaded before any click.
 */
package im.best.ui.explore.activity;

import android.view.View;

import im.best.common.util.ActivityNavigator;
import im.best.ui.base.widget.SafeClickListener;

class InitiatorClickListener extends SafeClickListener {
	final ExploreDetailActivity activity;
	InitiatorClickListener(ExploreDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSafeClick(View v) {
		ActivityNavigator.openProfileByUserId(activity, activity.detail.initiator_id);
	};
}
