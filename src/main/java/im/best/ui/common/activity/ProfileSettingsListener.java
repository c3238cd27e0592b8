/*
 * Opens SetActivity for a result with request code 3, so ProfileActivity receives the settings
 * screen's result under that code. The VdsAgent and NBSEventTraceEngine calls wrap the launch.
 */
package im.best.ui.common.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.ui.set.activity.SetActivity;

class ProfileSettingsListener implements View.OnClickListener
{

	final ProfileActivity activity;

	ProfileSettingsListener(ProfileActivity profileactivity)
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
		Intent intent = new Intent(activity, SetActivity.class);
		activity.startActivityForResult(intent, 3);
		NBSEventTraceEngine.onClickEventExit();
	}
}
