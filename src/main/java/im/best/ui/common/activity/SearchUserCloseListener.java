/*
 * Click handler that closes the SearchUserActivity by calling finish(), wrapped by
 * VdsAgent.onClick and the NBSEventTraceEngine enter and exit calls.
 */
package im.best.ui.common.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SearchUserCloseListener implements View.OnClickListener
{

	final SearchUserActivity activity;

	SearchUserCloseListener(SearchUserActivity searchuseractivity)
	{
		super();
		activity = searchuseractivity;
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
