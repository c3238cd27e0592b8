/*
 * Click handler that calls toggleDetail on PhotoDetailActivity inside the VdsAgent and
 * NBSEventTraceEngine calls. Unlike the comment click, it does not check isAnimating first.
 */
package im.best.ui.common.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PhotoDetailToggleListener implements View.OnClickListener
{

	final PhotoDetailActivity activity;

	PhotoDetailToggleListener(PhotoDetailActivity photodetailactivity)
	{
		super();
		activity = photodetailactivity;
	}

	@Override
	@Instrumented
	public void onClick(View view)
	{
		VdsAgent.onClick(this, view);
		NBSEventTraceEngine.onClickEventEnter(view, this);
		activity.toggleDetail();
		NBSEventTraceEngine.onClickEventExit();
	}
}
