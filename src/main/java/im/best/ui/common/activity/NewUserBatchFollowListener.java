/*
 * Handles the start button of NewUserFollowActivity. It asks the InviteStarAdapter for the
 * selected user ids. With none, it sends message 1 to the activity's handler. Otherwise it posts
 * the ids as followed_ids to the batch-follow API, with the activity as the callback.
 */
package im.best.ui.common.activity;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;

import java.util.HashMap;

class NewUserBatchFollowListener implements View.OnClickListener
{

	final NewUserFollowHandler handler;

	NewUserBatchFollowListener(NewUserFollowHandler newuserfollowhandler)
	{
		super();
		handler = newuserfollowhandler;
	}

	@Override
	@Instrumented
	public void onClick(View view)
	{
		VdsAgent.onClick(this, view);
		NBSEventTraceEngine.onClickEventEnter(view, this);
		String s = handler.activity.adapter
				.getSelectedUsers();
		// TextUtils.isEmpty treats null and "" alike, so no selection skips the request entirely.
		if (TextUtils.isEmpty(s)) {
			handler.activity.handler.sendEmptyMessage(1);
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("followed_ids", s);
			Http.post(AppUtils.buildApiUrl("/setting/batchFollow/1.0"), params,
					handler.activity);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
