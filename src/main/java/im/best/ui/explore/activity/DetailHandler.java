/*
 * Main-thread handler that finishes a detail-page load. It always clears the loading flag and
 * stops the refresh layout's spinners first. For what 0 it merges the pending items into the
 * adapter and redraws; for what 1 it turns off load-more.
 */
package im.best.ui.explore.activity;

import android.os.Handler;
import android.os.Message;

class DetailHandler extends Handler {
	final ExploreDetailActivity activity;

	DetailHandler(ExploreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loading = false;
		try {
			activity.refreshLayout.setLoading(false);
			activity.refreshLayout.setRefreshing(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (msg.what) {
		case 0:
			if (activity.adapter !=  null) {
				activity.applyPendingItems();
				activity.adapter.notifyDataSetChanged();
			}
			break;
		case 1:
			activity.refreshLayout.setLoadEnabled(false);
			break;
		default:
			break;
		}
	}
}
