/*
 * Click handler that closes the ZanListActivity by calling finish(), inside VdsAgent.onClick and
 * the NBSEventTraceEngine enter and exit calls.
 */
package im.best.ui.common.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ZanListCloseListener implements View.OnClickListener
{

	final ZanListActivity activity;

	ZanListCloseListener(ZanListActivity zanlistactivity)
	{
		super();
		activity = zanlistactivity;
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
