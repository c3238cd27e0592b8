/*
 * Applies the results of FansAcitvity's loads on the main thread. Code 1 builds, replaces or
 * extends the UserListAdapter from activity.users according to loadType. Code 2 updates one row's
 * follow state from messageEvent and returns early, leaving loading and the refresh spinners
 * untouched. Every other code ends by stopping both spinners.
 */
package im.best.ui.common.activity;

import android.os.Handler;
import android.os.Message;

import im.best.ui.common.adapter.UserListAdapter;

class FansHandler extends Handler
{

	final FansAcitvity activity;

	FansHandler(FansAcitvity fansacitvity)
	{
		super();
		activity = fansacitvity;
	}

	public void handleMessage(Message message)
	{
		Exception exception;
		if (message.what != 2)
			activity.loading = false;
		switch (message.what) {
		default:
			break;

		case 1: // '\001'
			switch (activity.loadType) {
			default:
				break;

			case 0: // '\0'
				activity.adapter = new UserListAdapter(activity, activity.users, "FansActivity");
				activity.followdetailList.setAdapter(activity.adapter);
				if (activity.adapter != null
						&& activity.adapter.getCount() > 0) {
					activity.followdetailRefresh.setOnRefreshListener(
							activity);
					// Pull-to-refresh is wired whenever the first page has rows, but load-more
					// only once it holds 10 or more; 9 users leave paging off.
					if (activity.adapter.getCount() > 9)
						activity.followdetailRefresh.setOnLoadListener(
								activity);
				}
				break;

			case 2: // '\002'
				activity.adapter.addUsers(activity.users);
				break;

			case 1: // '\001'
				activity.adapter.setUsers(activity.users);
				break;
			}
			break;

		case 2: // '\002'
			activity.adapter.setFollowState(activity.messageEvent.position,
					activity.messageEvent.value);
			super.handleMessage(message);
			return;
		}
		// A failure while stopping the spinners is only printed, so super.handleMessage still
		// runs.
		try {
			activity.followdetailRefresh.setLoading(false);
			activity.followdetailRefresh.setRefreshing(false);
		} catch (Exception e) {
			exception = e;
			exception.printStackTrace();
		}
		super.handleMessage(message);
	}
}
