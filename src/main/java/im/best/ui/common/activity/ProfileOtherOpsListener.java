/*
 * On click, posts the shown profile's userId as user_id to the otherOps endpoint. The
 * ProfileActivity itself is passed as the Http callback, so the reply is handled by the activity,
 * not by this listener. The event-trace enter and exit calls wrap the request.
 */
package im.best.ui.common.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;

import java.util.HashMap;
import java.util.Map;

class ProfileOtherOpsListener implements View.OnClickListener
{

	final ProfileActivity activity;

	ProfileOtherOpsListener(ProfileActivity profileactivity)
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

		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", activity.userId);
		Http.post(AppUtils.buildApiUrl("/person/otherOps/1.0"), params,
				activity);
		NBSEventTraceEngine.onClickEventExit();
	}
}
