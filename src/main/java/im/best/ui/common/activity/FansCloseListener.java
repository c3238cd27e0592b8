/*
 * Click handler that closes a FansAcitvity; the finish() call runs between the NBSEventTraceEngine
 * enter and exit calls, after VdsAgent.onClick.
 */
package im.best.ui.common.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class FansCloseListener implements View.OnClickListener
{

	final FansAcitvity activity;

	FansCloseListener(FansAcitvity fansacitvity)
	{
		super();
		activity = fansacitvity;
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
