/*
 * Opens InviteActivity from a ProfileActivity click through an explicit intent. VdsAgent.onClick
 * and the NBSEventTraceEngine enter call run before the launch, and the exit call runs after it,
 * so the trace brackets the activity start.
 */
package im.best.ui.common.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.ui.invite.activity.InviteActivity;

class ProfileInviteListener implements View.OnClickListener
{

	final ProfileActivity activity;

	ProfileInviteListener(ProfileActivity profileactivity)
	{
		super();
		activity = profileactivity;
	}

	@Override
	@Instrumented
	public void onClick(View view)
	{
		VdsAgent.onClick(this, view);
		NBSEventTraceEngine.onClickEventEnter(view, this);
		Intent intent = new Intent();
		intent.setClass(activity, InviteActivity.class);
		activity.startActivity(intent);
		NBSEventTraceEngine.onClickEventExit();
	}
}
