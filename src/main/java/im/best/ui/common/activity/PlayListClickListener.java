/*
 * Opens PlayListActivity for the user shown in ProfileActivity, passing that user's id as an
 * Intent extra.
 */
package im.best.ui.common.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.ui.playlist.activity.PlayListActivity;

class PlayListClickListener implements View.OnClickListener {
	final ProfileActivity activity;

	PlayListClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		Intent bindIntent = new Intent();
		bindIntent.setClass(activity, PlayListActivity.class);
		// The key "user_id" must match what PlayListActivity reads. activity.userId is read at tap
		// time, not at construction.
		bindIntent.putExtra("user_id", activity.userId);
		activity.startActivity(bindIntent);
		NBSEventTraceEngine.onClickEventExit();
	}
}
