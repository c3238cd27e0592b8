/*
 * Main-thread handler that applies a finished topic request held in activity.result. what 0 builds
 * a new TopicAdapter and sets it on the list, what 1 appends a further page to that adapter, and
 * what 2 shows a fixed-text long toast. Both data cases parse the "topics" array and record the
 * last topic's id in lastId. Every message ends by stopping the refresh spinners and clearing the
 * loading flag.
 */
package im.best.ui.explore.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import im.best.common.util.AppUtils;
import im.best.model.BaseItem;
import im.best.ui.explore.adapter.TopicAdapter;

import java.util.ArrayList;

class TopicListHandler extends Handler {
	final ExploreListActivity activity;

	TopicListHandler(ExploreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loading = false;
		switch (msg.what) {
		case 0:
			ArrayList<BaseItem> topics;
			if (activity.result != null) {
				topics = (ArrayList<BaseItem>) AppUtils.parseNestedList(
						activity.result, "topics", BaseItem.class);
				if (topics != null) {
					if (!topics.isEmpty())
						activity.lastId = topics.get(topics.size() - 1).id;
					activity.topicAdapter = new TopicAdapter(topics,
							activity.getItemWidth(), activity);
					activity.listView.setAdapter(activity.topicAdapter);
				}
			}
			break;
		case 1:
			if (activity.result != null) {
				topics = (ArrayList<BaseItem>) AppUtils.parseNestedList(
						activity.result, "topics", BaseItem.class);
				if (topics != null) {
					if (!topics.isEmpty())
						activity.lastId = topics.get(topics.size() - 1).id;
					// Relies on case 0 having already set topicAdapter for this activity.
					activity.topicAdapter.addTopics(topics);
				}
			}
			break;
		case 2:
			Toast toast = Toast.makeText(activity, "连接超时", Toast.LENGTH_LONG);
			if (!(toast instanceof Toast)) {
				toast.show();
				break;
			}
			VdsAgent.showToast(toast);
			break;
		default:
			break;
		}
		// Runs for every what, including unknown ones, so the spinners stop whatever the outcome.
		if (activity.refreshLayout != null) {
			activity.refreshLayout.setLoading(false);
			activity.refreshLayout.setRefreshing(false);
		}
		super.handleMessage(msg);
	}
}
