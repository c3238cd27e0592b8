/*
 * Starts a post in the searched topic. It clears PlayStateHolder, then stores the activity's
 * topicId, and the search keyword plus a trailing space as the music state's text. It then returns
 * to the main screen through BestApplication. reset() runs before the two setters so it cannot
 * undo them.
 */
package im.best.ui.common.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.app.BestApplication;
import im.best.common.util.PlayStateHolder;

class SearchTagPublishListener implements View.OnClickListener
{

	final SearchTagActivity activity;

	SearchTagPublishListener(SearchTagActivity searchtagactivity)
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

		PlayStateHolder.reset();
		PlayStateHolder.getMusicState().setTopicId(activity.topicId);
		PlayStateHolder.getMusicState().setText(
				activity.getIntent().getStringExtra("keyword") + " ");
		BestApplication.getInstance().returnToMain();
		NBSEventTraceEngine.onClickEventExit();
	}
}
