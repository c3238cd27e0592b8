/*
 * Opens the comment panel of a PhotoDetailActivity on click, but ignores the click while
 * isAnimating is set. PhotoDetailHideAnimListener and PhotoDetailHideGroupListener clear that flag
 * when their animations end.
 */
package im.best.ui.common.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PhotoDetailCommentListener implements View.OnClickListener
{

	final PhotoDetailActivity activity;

	PhotoDetailCommentListener(PhotoDetailActivity photodetailactivity)
	{
		super();
		activity = photodetailactivity;
	}

	@Override
	@Instrumented
	public void onClick(View view)
	{
		VdsAgent.onClick(this, view);
		NBSEventTraceEngine.onClickEventEnter(view, this);
		if (!activity.isAnimating)
			activity.openCommentPanel();
		NBSEventTraceEngine.onClickEventExit();
	}
}
