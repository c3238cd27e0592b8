package im.best.ui.common.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;
import im.best.common.util.AppUtils;

/**
 * Opens the photo pager over the photo ids extracted from all of the adapter's items when this
 * cell is tapped. Row positions map to odd pager indexes.
 */
class SearchTagRightClickListener implements View.OnClickListener {
	final SearchTagAdapter adapter;
	final int position;
	
	SearchTagRightClickListener(SearchTagAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		// The analytics enter and exit calls bracket the click body as a pair.
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Row 3 opens pager index 7, the index after the left-hand listener's 6.
		int pos = position * 2 + 1;
		ActivityNavigator.openPhotoViewPager(adapter.context,
				AppUtils.extractPhotoIds(adapter.items), pos);
		NBSEventTraceEngine.onClickEventExit();
	}

}
