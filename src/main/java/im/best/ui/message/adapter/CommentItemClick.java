/*
 * Handles a tap on a comment row. It reports the click to the GrowingIO and NetworkBench agents,
 * opens the detail page for the comment's photo_id through ActivityNavigator, then closes the
 * NetworkBench event. The position is fixed at bind time and indexes the adapter's list when
 * tapped.
 */
package im.best.ui.message.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;

class CommentItemClick implements View.OnClickListener {
	final CommentAdapter adapter;
	final int position;

	CommentItemClick(CommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		NBSEventTraceEngine.onClickEventEnter(view, this);
        ActivityNavigator.openPhotoDetail(adapter.context,  adapter.comments.get(position).photo_id);
		NBSEventTraceEngine.onClickEventExit();
	}
}
