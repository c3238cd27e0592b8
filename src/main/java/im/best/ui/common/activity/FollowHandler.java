/*
 * Applies the outcome of FollowActivity's requests on the main thread. Code 0 means there is no
 * further page: a toast says so and load-more is turned off. Code 1 installs the list by loadType:
 * 0 builds a new UserListAdapter and wires load-more, 1 replaces the rows, and 2 appends the
 * latest page. Code 2 changes one row's follow state and returns before the refresh layout is
 * touched. All other codes end by stopping both of its spinners.
 */
package im.best.ui.common.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import im.best.ui.common.adapter.UserListAdapter;

class FollowHandler extends Handler
{

	final FollowActivity activity;

	FollowHandler(FollowActivity followactivity)
	{
		super();
		activity = followactivity;
	}

	public void handleMessage(Message message)
	{

		Toast toast;
		Exception exception;
		// Cleared first so every code, known or not, except a follow-state change ends the loading state.
		if (message.what != 2)
			activity.loading = false;
		switch (message.what) {
		default:
			break;

		case 0: // '\0'
			// The toast reads "no more~"; duration 0 is Toast.LENGTH_SHORT.
			toast = Toast.makeText(activity, "没有更多咯~", 0);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
			activity.followdetailRefresh.setLoadEnabled(false);
			break;

		case 1: // '\001'
			switch (activity.loadType) {
			default:
				break;

			case 0: // '\0'
				activity.adapter = new UserListAdapter(activity, activity.users,
						"FollowAcitvity");
				activity.followdetailList.setAdapter(
						activity.adapter);
				// Only load-more is wired here, and only when the first page is not empty; no
				// refresh listener is set.
				if (activity.adapter != null
						&& activity.adapter.getCount() > 0)
					activity.followdetailRefresh.setOnLoadListener(
							activity);
				break;

			case 2: // '\002'
				activity.adapter.addUsers(
						activity.users);
				break;

			case 1: // '\001'
				activity.adapter.setUsers(
						activity.users);
				break;
			}
			break;

		case 2: // '\002'
			activity.adapter.setFollowState(activity.messageEvent.position,
					activity.messageEvent.value);
			super.handleMessage(message);
			return;
		}
		try {
			activity.followdetailRefresh
					.setLoading(false);
			activity.followdetailRefresh
					.setRefreshing(false);
		} catch (Exception e) {
			exception = e;
			exception.printStackTrace();
		}
		super.handleMessage(message);
	}
}
