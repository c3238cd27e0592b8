/*
 * Applies PhotoDetailActivity's network results on the main thread, reading data the activity
 * stored before sending the message. Comment lists follow loadMode. Replies and deletions adjust
 * photo.comment_count locally and redraw the banner. Every code, handled or not, ends by clearing
 * loading and stopping the refresh layout's spinners.
 */
package im.best.ui.common.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import im.best.ui.common.adapter.CommentListAdapter;

class PhotoDetailHandler extends Handler
{

	final PhotoDetailActivity activity;

	PhotoDetailHandler(PhotoDetailActivity photodetailactivity)
	{
		super();
		activity = photodetailactivity;
	}

	public void handleMessage(Message message)
	{
		Toast toast;
		toast = null;
		// Codes: 0 photo loaded, 1 comments per loadType, 555 ends paging, 2 reply sent, 3 comment
		// removed, 4 action refused; any other (5 for a failed request) only ends the request.
		switch (message.what) {

		case 0: // '\0'
			if (activity.photo != null) {
				activity.initBanner();
			}
			break;
		case 1: // '\001'
			switch (activity.loadMode) {
			// loadMode 0 rebuilds the list.
			case 0:
				activity.adapter =
						
				new CommentListAdapter(activity, activity.comments, activity.isOwner);
				activity.listView.setAdapter(activity.adapter);
				// A first load with fewer than 8 comments turns load-more off: 7 comments disable
				// it, while 8 keep it on.
				if (activity.comments.size() < 8)
					activity.refreshLayout.setLoadEnabled(false);
				activity.refreshBanner();
				break;
			case 1:
				activity.refreshBanner();
				break;
			// Appending needs both the new comments and an adapter; without an adapter the page is
			// shown as a fresh list instead.
			case 2:
				if (activity.comments != null && activity.adapter != null) {
					activity.adapter.addComments(activity.comments);
					activity.adapter.notifyDataSetChanged();
				} else {
					activity.adapter =
							
					new CommentListAdapter(activity, activity.comments, activity.isOwner);
					activity.listView.setAdapter(activity.adapter);
				}
				break;
			}
			break;
		case 555:
			activity.refreshLayout.setLoadEnabled(false);
			if (activity.adapter == null) {
				activity.listView.setAdapter(activity.adapter);
			}
			break;
		case 2: // '\002'
			activity.submitting = false;
			// The toast reads "reply succeeded". The input box is then emptied, its hint reset to
			// "Comment :" and the keyboard hidden.
			toast = Toast.makeText(activity, "回复成功", 0);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
			activity.messageBox.setText("");
			activity.messageBox.setHint("评论 :");
			activity.hideSoftInput(activity.messageBox);
			if (activity.adapter != null
					&& activity.adapter.getCount() > 0)
				activity.listView
						.setSelection(activity.adapter.getCount()
								- 1);
			// The count is raised locally instead of being reloaded, and refreshBanner shows the
			// new figure.
			activity.photo.comment_count++;
			activity.refreshBanner();
			break;
		case 3: // '\003'
			activity.submitting = false;
			// A comment is removed only when the list has rows, at the deletePosition the activity
			// stored; the count drops only in that case.
			if (activity.adapter != null
					&& activity.adapter.getCount() > 0) {
				activity.adapter
						.removeComment(activity.deletePosition);
				activity.photo.comment_count--;
				activity.refreshBanner();
			}
			break;

		case 4: // '\004'
			// submitting is cleared on reply success (2), removal (3) and refusal (4).
			activity.submitting = false;
			// The toast says the other user's permission settings forbid likes, comments and other
			// actions on them.
			toast = Toast.makeText(activity,
					"由于用户权限设置,您不能对 TA 进行赞,评论以及操作", 0);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
			activity.messageBox.setText("");
			activity.hideSoftInput(activity.messageBox);
			break;
		}

		// Runs for every code, including unknown ones, so a failed request still ends the loading
		// state.
		activity.loading = false;
		try {
			activity.refreshLayout
					.setLoading(false);
			activity.refreshLayout
					.setRefreshing(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
