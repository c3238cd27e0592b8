/*
 * Click handler that finishes the SearchTagActivity, with VdsAgent.onClick and the
 * NBSEventTraceEngine enter and exit calls around the finish() call.
 */
package im.best.ui.common.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SearchTagCloseListener implements View.OnClickListener
{

	final SearchTagActivity activity;

	SearchTagCloseListener(SearchTagActivity searchtagactivity)
	{
		super();
		activity = searchtagactivity;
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
