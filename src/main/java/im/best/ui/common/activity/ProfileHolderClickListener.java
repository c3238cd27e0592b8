package im.best.ui.common.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Closes the preview pager of the holder (the profile's image pager) on any click on a page.
 */
class ProfileHolderClickListener implements View.OnClickListener
{

	final ProfileActivity.ImagePagerAdapter holder;

	ProfileHolderClickListener(ProfileActivity.ImagePagerAdapter profileholder)
	{
		super();
		holder = profileholder;
	}

	@Override
	@Instrumented
	public void onClick(View view)
	{

		// The analytics calls bracket the body; keep the exit call reachable on every path so
		// enter and exit stay paired.
		VdsAgent.onClick(this, view);
		NBSEventTraceEngine.onClickEventEnter(view, this);
		holder.previewHelper.reset();
		NBSEventTraceEngine.onClickEventExit();
	}
}
