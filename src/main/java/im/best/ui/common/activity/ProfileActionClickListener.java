/*
 * Opens the follow list of the profile's user through ActivityNavigator when the bound view is
 * tapped.
 */
package im.best.ui.common.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;

class ProfileActionClickListener implements View.OnClickListener {
	final ProfileActivity activity;

	ProfileActionClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The static openFollowList receives the activity as context plus userId, which is read at
		// tap time.
		ActivityNavigator.openFollowList(activity, activity.userId);
		NBSEventTraceEngine.onClickEventExit();
	}
}
