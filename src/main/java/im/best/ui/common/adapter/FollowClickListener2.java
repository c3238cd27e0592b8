/*
 * Toggles following of a search-result user when the row's relationship icon is tapped. It sends a
 * follow or unfollow request through ActivityNavigator with the user id, the row position and the
 * adapter's search keyword.
 */
package im.best.ui.common.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;

class FollowClickListener2 implements View.OnClickListener {
	final SearchUserListAdapter adapter;
	final int position;
	
	FollowClickListener2(SearchUserListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		// The analytics hooks bracket the click body. The enter call here pairs with
		// onClickEventExit at the end.
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// States 0 and 1 request a follow. States 2 and above, which the adapter draws as followed
		// or mutually followed, request an unfollow.
		if (adapter.users.get(position).fstate < 2) {
			new ActivityNavigator().requestFollow(adapter.context, 
					adapter.users.get(position).id, position, adapter.keyword);
		} else {
			new ActivityNavigator().requestUnfollow(adapter.context, 
					adapter.users.get(position).id, position, adapter.keyword);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
