/*
 * Pages through topics from one endpoint and hands each answer to a TopicListHandler. request
 * posts the call and records its kind in requestWhat: 0 for a first page and 1 for a further page.
 * onSuccess keeps the reply in result, or null when it is not ok, and sends requestWhat to the
 * handler; onFailure sends 2. The loading flag set by request keeps refresh and load-more from
 * overlapping, and nothing in this class clears it.
 */
package im.best.ui.explore.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.DisplayUtil;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.widget.RefreshLayout;
import im.best.ui.explore.adapter.TopicAdapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All topics, from the explore tab's "more" row. A tap on a topic opens its detail. Pulling down
 * reloads the first page; scrolling to the end loads the topics before lastId.
 */
public class ExploreListActivity extends BaseActivity implements JsonCallback,
        RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * A path only; AppUtils.buildApiUrl adds the server part at each request.
     */
    static final String URL = "/explore/topicList/1.0";

    RelativeLayout exploreTopicBack;
    ListView listView;
    RefreshLayout refreshLayout;

    boolean loading;
    JSONObject result;
    String lastId;
    TopicAdapter topicAdapter;
    private Handler handler;
    private int requestWhat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explore_topic_list);
        ButterKnife.bind(this);
        handler = new TopicListHandler(this);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        // The first page is asked for at once, with what 0 and no previous_id.
        request(0, null);
    }

    /**
     * Each topic picture spans the screen's width less the list's side margins.
     */
    int getItemWidth() {
        return DisplayUtil.getScreenWidth(this) - DisplayUtil.dpToPx(this, 20);
    }

    private void request(int what, String previousId) {
        // Set before posting, so a pull or scroll that arrives while this call is out is turned
        // away.
        loading = true;
        requestWhat = what;
        Map<String, String> params = new HashMap<String, String>();
        // Only load-more passes an id; a refresh sends an empty map.
        if (previousId != null) {
            params.put("previous_id", previousId);
        }
        Http.post(AppUtils.buildApiUrl(URL), params, this);
    }

    @Override
    public void onRefresh() {
        // While a call is out, the pull spinner is just stopped instead of starting a second
        // request.
        if (!loading) {
            request(0, null);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoad() {
        // Load-more needs an adapter and a lastId from an earlier page; otherwise only the footer
        // spinner is stopped.
        if (!loading && topicAdapter != null && lastId != null) {
            request(1, lastId);
        } else {
            refreshLayout.setLoading(false);
        }
    }

    @Override
    public void onSuccess(String url, JSONObject json) throws JSONException {
        // A reply without ok set to true is stored as null, so the handler can tell a refused
        // answer from data.
        result = json.optBoolean("ok") ? json : null;
        // requestWhat is read when the answer comes; because loading blocks new requests, it still
        // belongs to this answer.
        handler.sendEmptyMessage(requestWhat);
    }

    @Override
    public void onFailure() {
        // 2 marks a failed call, apart from the 0 and 1 of the two page kinds.
        handler.sendEmptyMessage(2);
    }

    void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
