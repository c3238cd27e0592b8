/*
 * Click handler that finishes a FollowActivity, wrapped by VdsAgent.onClick and the
 * NBSEventTraceEngine enter and exit calls.
 */
package im.best.ui.common.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class FollowCloseListener implements View.OnClickListener
{

	final FollowActivity activity;

	FollowCloseListener(FollowActivity followactivity)
	{
		super();
		activity = followactivity;
	}

	@Override
	@Instrumented
	public void onClick(View view)
	{
		VdsAgent.onClick(this, view);
		NBSEventTraceEngine.onClickEventEnter(view, this);
		activity.finish();
		NBSEventTraceEngine.onClickEventExit();
	}
}
