/*
 * Shared paging for the message lists. Each subclass passes its URL, layout and title to the
 * constructor and supplies its Handler through createHandler. request sets loading and records the
 * what. onSuccess stores the reply in response, or null when it is not ok, and sends that what;
 * onFailure sends 2. The subclass handler reads response and fills adapter and lastId; this class
 * never clears loading.
 */
package im.best.ui.message.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.widget.RefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A paged list from the messages tab, newest first. Pulling down reloads the first page; scrolling
 * to the end loads the page before lastId. Each screen gives its URL, layout, title and handler;
 * the handler applies each answer (what 0 a first page, 1 a further page, 2 a timeout).
 */
public abstract class MessageListActivity<A> extends BaseActivity implements JsonCallback,
        RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Fixed per subclass by its no-argument constructor.
     */
    private final String url;
    private final int layout;
    private final int titleText;

    TextView title;
    RelativeLayout back;
    ListView listView;
    RefreshLayout refreshLayout;

    boolean loading;
    JSONObject response;
    String lastId;
    /**
     * Its type comes from the subclass; this class only checks it against null in onLoad.
     */
    A adapter;
    private Handler handler;
    private int requestWhat;

    MessageListActivity(String url, int layout, int titleText) {
        this.url = url;
        this.layout = layout;
        this.titleText = titleText;
    }

    abstract Handler createHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        ButterKnife.bind(this);
        // Set after ButterKnife.bind, which fills title from the layout.
        title.setText(titleText);
        // Called here rather than in the constructor, so the subclass handler is built once the
        // activity exists.
        handler = createHandler();
        refreshLayout.setColorSchemeResources(R.color.main_color);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        request(0, null);
    }

    private void request(int what, String previousId) {
        loading = true;
        requestWhat = what;
        Map<String, String> params = new HashMap<String, String>();
        if (previousId != null) {
            params.put("previous_id", previousId);
        }
        Http.post(AppUtils.buildApiUrl(url), params, this);
    }

    @Override
    public void onRefresh() {
        // While a call is out, a pull only stops the spinner.
        if (!loading) {
            request(0, null);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoad() {
        // Load-more needs an adapter and a lastId from an earlier page; otherwise the footer
        // spinner is stopped.
        if (!loading && adapter != null && lastId != null) {
            request(1, lastId);
        } else {
            refreshLayout.setLoading(false);
        }
    }

    @Override
    public void onSuccess(String url, JSONObject json) throws JSONException {
        // A reply that is not ok becomes null, so the handler can tell it from data; requestWhat
        // still matches because loading blocks a second call.
        response = json.optBoolean("ok") ? json : null;
        handler.sendEmptyMessage(requestWhat);
    }

    @Override
    public void onFailure() {
        // 2 marks a failed call, apart from 0 and 1.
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
