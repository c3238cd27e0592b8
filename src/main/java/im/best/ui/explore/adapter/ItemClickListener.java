/*
 * Row click handler created by TopicAdapter. It looks up the topic at its captured position and
 * has ActivityNavigator request that topic's description, with analytics hooks around the call.
 * The position is captured when the row is bound, and getView builds a fresh listener on every
 * bind.
 */
package im.best.ui.explore.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;

class ItemClickListener  implements View.OnClickListener {
	final TopicAdapter adapter;
	final int position;
	ItemClickListener(TopicAdapter adapter, int i) {
		this.adapter = adapter;
		this.position = i;
	}
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		new ActivityNavigator().requestTopicDesc(adapter.context, adapter.topics.get(position).id);
		NBSEventTraceEngine.onClickEventExit();
	}
	
}
