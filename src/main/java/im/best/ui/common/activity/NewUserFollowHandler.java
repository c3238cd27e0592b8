/*
 * Drives NewUserFollowActivity from its message codes. Code 0 shows the loaded users in an
 * InviteStarAdapter and then wires the start button to a NewUserBatchFollowListener. Code 1 opens
 * MainViewActivity, calls AppUtils.bindGrowingUserId and finishes this screen. Other codes are
 * ignored.
 */
package im.best.ui.common.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import im.best.common.util.AppUtils;
import im.best.ui.common.adapter.InviteStarAdapter;
import im.best.ui.mainview.activity.MainViewActivity;

class NewUserFollowHandler extends Handler
{

	final NewUserFollowActivity activity;

	NewUserFollowHandler(NewUserFollowActivity newuserfollowactivity)
	{
		super();
		activity = newuserfollowactivity;
	}

	public void handleMessage(Message message)
	{

		switch (message.what) {
		default:
			break;

		case 0: // '\0'
			activity.adapter = new InviteStarAdapter(activity, activity.users);
			activity.listView.setAdapter(activity.adapter);
			activity.start_rl
					.setOnClickListener(new NewUserBatchFollowListener(this));
			break;

		case 1: // '\001'
			Intent intent = new Intent(activity, MainViewActivity.class);
			activity.startActivity(intent);
			AppUtils.bindGrowingUserId();
			activity.finish();
			break;
		}
	}
}
