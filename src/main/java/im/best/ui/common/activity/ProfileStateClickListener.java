/*
 * Follows or unfollows the profile's user on tap, choosing by the follow state held in
 * userInfo.fstate at that moment.
 */
package im.best.ui.common.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;

class ProfileStateClickListener implements View.OnClickListener {
	final ProfileActivity activity;

	ProfileStateClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// An fstate below 2, for example 0 or 1, sends a follow request, and 2 or more sends an
		// unfollow. Both calls pass -1 and the string "ProfileActivity".
		if (activity.userInfo.fstate < 2) {
			new ActivityNavigator().requestFollow(activity, activity.userId, -1,
					"ProfileActivity");
		} else {
			new ActivityNavigator().requestUnfollow(activity, activity.userId, -1,
					"ProfileActivity");
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
