/*
 * Applies SearchUserActivity's search results on the main thread, clearing loading first for every
 * code. Code 1 shows or extends the user list and advances page. Code 2 updates one row's follow
 * state from event. Code 3 logs and shows a "no search results" toast. Unknown codes only clear
 * the flag.
 */
package im.best.ui.common.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import im.best.ui.common.adapter.SearchUserListAdapter;

class SearchUserHandler extends Handler
{

	final SearchUserActivity activity;

	SearchUserHandler(SearchUserActivity searchuseractivity)
	{
		super();
		activity = searchuseractivity;
	}

	public void handleMessage(Message message)
	{
		activity.loading = false;
		switch (message.what) {
		default:
			break;

		case 1: // '\001'
			// loadState 0 builds a fresh adapter and wires paging; other types append to the
			// existing one.
			if (activity.loadState == 0) {
				activity.adapter = new SearchUserListAdapter(activity, activity.users, "SearchUserActivity");
				activity.mainLoadmoreListview.setAdapter(
						activity.adapter);
				activity.mainLoadmoreListview.setOnLoadMoreListener(
						activity);
				activity.mainLoadmoreListview.loadComplete();
				// page advances only after a page has been shown: always on the first load, and on
				// later loads only when an adapter exists, so a missing adapter leaves page
				// unchanged.
				activity.page++;
			} else {
				// The footer is hidden on every later load, even when no adapter exists to take
				// the rows.
				activity.mainLoadmoreListview.hideFooter();
				if (activity.adapter != null) {
					activity.page++;
					activity.adapter.addUsers(activity.users);
					activity.mainLoadmoreListview.loadComplete();
				}
			}
			break;

		case 2: // '\002'
			activity.adapter.updateFollowState(activity.event.position,
					activity.event.value);
			break;

		case 3: // '\003'
			Log.e("SearchUserActivity", "3");
			Toast toast = Toast.makeText(activity, "无搜索结果", 0);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
			break;
		}
		super.handleMessage(message);
	}
}
