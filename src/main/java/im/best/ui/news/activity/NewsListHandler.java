/*
 * Applies the result of a news list request on the handler's thread. Message 0 replaces the list
 * with a fresh adapter, 1 appends a page, and 2 shows a timeout toast. Both data cases parse the
 * "items" array of the activity's shared response into NewsDetail objects and store the last
 * item's created value in lastCreated. Every message, including unknown ones, clears the
 * activity's loading flag and stops the refresh layout's indicators.
 */
package im.best.ui.news.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import im.best.common.util.AppUtils;
import im.best.model.NewsDetail;
import im.best.ui.news.adapter.NewsAdapter;

import java.util.ArrayList;

/**
 * 处理新闻列表的首次加载、加载更多以及连接超时。
 */
class NewsListHandler extends Handler {
    final NewsListActivity activity;

    NewsListHandler(NewsListActivity newsListActivity) {
        this.activity = newsListActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Cleared before any branch runs, so another load can start even when the response is
        // null, parsing yields null, or the message is the timeout.
        activity.loading = false;
        switch (msg.what) {
            case 0:
                if (activity.response != null) {
                    ArrayList<NewsDetail> news =
                            (ArrayList<NewsDetail>) AppUtils.parseNestedList(activity.response, "items", NewsDetail.class);
                    if (news != null) {
                        if (news.size() > 0) {
                            // Takes the created value of the last parsed item, e.g. index 19 for a
                            // page of 20. An empty first page leaves the earlier value in place.
                            activity.lastCreated = news.get(news.size() - 1).created;
                        }
                        // A new adapter wraps the parsed list on each first load, so a refresh
                        // replaces everything shown. Later pages are appended into this same list.
                        activity.newsAdapter = new NewsAdapter(news, activity);
                        activity.listView.setAdapter(activity.newsAdapter);
                        activity.newsAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1:
                if (activity.response != null) {
                    ArrayList<NewsDetail> news =
                            (ArrayList<NewsDetail>) AppUtils.parseNestedList(activity.response, "items", NewsDetail.class);
                    // A null or empty page changes nothing, so lastCreated still points at the
                    // previous page's last item.
                    if (news != null && news.size() > 0) {
                        activity.lastCreated = news.get(news.size() - 1).created;
                        // Uses the adapter created by message 0. addNews appends to its list and
                        // notifies the list view.
                        activity.newsAdapter.addNews(news);
                    }
                }
                break;
            case 2: {
                Toast toast = Toast.makeText(activity, "连接超时", Toast.LENGTH_LONG);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast((Toast) toast);
                }
                break;
            }
        }

        // 停止加载和刷新动画
        if (activity.refreshLayout != null) {
            // Runs for every message type, so both the loading and the refreshing indicators stop
            // whether the load succeeded or timed out.
            activity.refreshLayout.setLoading(false);
            activity.refreshLayout.setRefreshing(false);
        }
        super.handleMessage(msg);
    }

}
