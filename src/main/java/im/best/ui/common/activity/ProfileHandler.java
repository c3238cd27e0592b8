/*
 * Applies ProfileActivity's UI updates on the handler's looper, with msg.what choosing the update.
 * Message 0 builds the views, 1 appends loaded photos, 2 reports the end and disables load-more, 3
 * reports a failure, 4 shows the operations popup, 5 shows a success toast and 6 refreshes the
 * follow button.
 */
package im.best.ui.common.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import im.best.R;
import im.best.model.MediaInfo;
import im.best.ui.common.PopupWindow.OtherOpsPopupWindow;

import java.util.List;

class ProfileHandler extends Handler {
	final ProfileActivity activity;

	ProfileHandler(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Cleared for every message, including codes unrelated to loading such as 4 and 6, and
		// codes above 6 that no case matches.
		activity.loadingMore = false;
		switch (msg.what) {
		case 0:
			activity.initViews();
			break;
		case 1:
			// Appends only when the adapter exists and photos is non-empty. The load-more
			// state is completed either way.
			if (activity.adapter != null && activity.photos != null
					&& activity.photos.length > 0) {
				List<MediaInfo> tmp = activity.adapter.getPhotos();
				// Appends userInfo.photo_items to the adapter's list. The photos array only gates
				// whether the append happens.
				tmp.addAll(activity.userInfo.photo_items);
				activity.adapter.setPhotos(tmp);
			}
			activity.listView.finishLoadMore();
			break;
		case 2:
			Toast toast = Toast.makeText(activity, "没有更多了!",
					Toast.LENGTH_SHORT);
			if (toast instanceof Toast) {
				VdsAgent.showToast(toast);
			} else {
				toast.show();
			}
			activity.listView.disableLoadMore();
			break;
		case 3:
			activity.onLoadFailed();
			break;
		case 4:
			// Each message 4 builds a new popup, with BlacklistDialogClickListener handling its
			// taps and activity.ops supplying the entries. The popup is shown at the bottom center
			// of the pull-to-zoom list view.
			activity.opsPopup = new OtherOpsPopupWindow(activity, new BlacklistDialogClickListener(activity),
					activity.ops);
			OtherOpsPopupWindow popupWindow = activity.opsPopup;// 弹出的“拉黑”等提示框
			View parent = activity.findViewById(R.id.main_user_pulltozoomlistview);
			if (popupWindow instanceof PopupWindow) {
				VdsAgent
						.showAtLocation((PopupWindow) popupWindow, parent,
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} else {
				((PopupWindow) popupWindow).showAtLocation(parent,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case 5:
			Toast toast4 = Toast.makeText(activity, "操作成功",
					Toast.LENGTH_SHORT);
			if (toast4 instanceof Toast) {
				VdsAgent.showToast(toast4);
			} else {
				toast4.show();
			}
			break;
		// The follow state changed (EventMessage).
		case 6:
			activity.updateFollowButton();
			break;
		}
	}
}
