package im.best.ui.common.activity;

import android.os.Handler;
import android.os.Message;

import im.best.ui.common.adapter.SearchTagAdapter;

/**
 * Applies search-tag load results on the thread whose looper it was created on.
 */
class SearchTagHandler extends Handler
{

	final SearchTagActivity activity;

	SearchTagHandler(SearchTagActivity searchtagactivity)
	{
		super();
		activity = searchtagactivity;
	}

	public void handleMessage(Message message)
	{

		// Code 0 shows the empty view, 1 shows or appends photos, 2 shows the publish button, and any
		// other code ends paging.
		if (message.what == 0)
			activity.emptyView.setVisibility(0);
		else if (message.what == 1) {
			if (activity.adapter == null) {
				activity.adapter = new SearchTagAdapter(activity, activity.photos);
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.adapter.addItems(activity.photos);
			}

		} else if (message.what == 2) {
			// The keyword is a topic: publishing into it becomes possible.
			activity.joinButton.setVisibility(0);
			activity.joinButton.setText("发布");
		} else {
			activity.refreshLayout.setLoadEnabled(false);
		}
		// Both spinners are cleared after every code, including unknown ones.
		activity.refreshLayout.setLoading(false);
		activity.refreshLayout.setRefreshing(false);
		super.handleMessage(message);
	}
}
