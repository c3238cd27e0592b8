/*
 * Lists the users returned by the likers endpoint for the photo id in the intent, with
 * pull-to-refresh and load-more. onCreate posts the first request. onRefresh anchors on the first
 * row's compare_id as next_id and onLoad on the last row's as previous_id, each only while no
 * request is running. onSuccess keeps a parsed list in users and messages ZanListHandler, which
 * acts by loadType. Follow-state events addressed to tag are stored in messageEvent, handled as
 * message 2 and received only between onResume and onPause.
 */
package im.best.ui.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.event.EventMessage;
import im.best.model.UserBrief;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.widget.RefreshLayout;
import im.best.ui.base.widget.RefreshLayout.OnLoadListener;
import im.best.ui.common.adapter.UserListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class ZanListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, JsonCallback, OnLoadListener {
    @Bind(R.id.followdetail_back)
    RelativeLayout followdetailBack;
    @Bind(R.id.photo_detail_tab)
    RelativeLayout photoDetailTab;
    @Bind(R.id.followdetail_list)
    ListView followdetailList;
    @Bind(R.id.followdetail_refresh)
    RefreshLayout followdetailRefresh;

    UserListAdapter adapter;
    private String photoId;

    /**
     * Matched with endsWith against the event receiver, so any receiver ending in this text is
     * taken.
     */
    private final String tag = "FollowAcitvity";

    ArrayList<UserBrief> users;

    /**
     * loadType holds one of these three modes, chosen by the method that sends the request.
     */
    private final int MODE_INIT_REFRESH = 0;
    private final int MODE_PULL_REFRESH = 1;
    private final int MODE_LOAD_MORE = 2;
    int loadType = 0;

    boolean loading = false;

    EventMessage messageEvent;

    /**
     * Message 0 ends paging, 1 shows users per loadType, 2 applies the stored event's follow state,
     * 3 (a failed request) only ends the request.
     */
    private Handler handler = new ZanListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.follow_detail);
        ButterKnife.bind(this);

        loadType = MODE_INIT_REFRESH;
        photoId = getIntent().getStringExtra("photo_id");
        Map<String, String> map = new HashMap<String, String>();
        map.put("photo_id", photoId);
        // Only photo_id is sent here. Later requests add previous_id or next_id.
        Http.post(AppUtils.buildApiUrl("/photo/likers/1.0"), map, this);

        followdetailRefresh.setOnRefreshListener(this);
        followdetailBack.setOnClickListener(new ZanListCloseListener(this));

        followdetailRefresh.setColorSchemeResources(R.color.main_color);
    }

    @Override
    protected void onResume() {
        EventBus.getDefault().register(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onMessageEvent(EventMessage event) {
        if (event.receiver.endsWith(tag)) {
            this.messageEvent = event;
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onLoad() {
        // loading prevents overlapping requests. It is set before each request and cleared by every
        // handler message but a follow-state change.
        if (!loading) {
            // Reads the last row's compare_id, so the adapter must already exist and hold a user.
            // With 20 rows this is index 19.
            String previous_id = adapter.getUsers().get(adapter.getCount() - 1).compare_id;
            Map<String, String> map = new HashMap<String, String>();
            map.put("photo_id", photoId);
            map.put("previous_id", previous_id);
            loading = true;
            loadType = MODE_LOAD_MORE;
            Http.post(AppUtils.buildApiUrl("/photo/likers/1.0"), map, this);
        } else {
            // A load while a request runs only stops the footer indicator.
            followdetailRefresh.setLoading(false);
        }

    }

    @Override
    public void onRefresh() {
        if (!loading) {
            // With no rows there is no anchor, so the spinner is stopped and nothing is sent.
            if (adapter != null && adapter.getCount() > 0) {
                // The first row's compare_id goes out as next_id, the counterpart of previous_id
                // in onLoad.
                String next_id = adapter.getUsers().get(0).compare_id;
                Map<String, String> map = new HashMap<String, String>();
                map.put("photo_id", photoId);
                map.put("next_id", next_id);
                loading = true;
                loadType = MODE_PULL_REFRESH;
                Http.post(AppUtils.buildApiUrl("/photo/likers/1.0"), map, this);
            } else {
                followdetailRefresh.setRefreshing(false);
            }
        } else {
            followdetailRefresh.setRefreshing(false);

        }
    }

    @Override
    public void onSuccess(String tag, JSONObject response) throws JSONException {
        if (response.getBoolean("ok")) {
            String url = "/photo/likers/1.0";
            if (tag.endsWith(url)) {
                ArrayList<UserBrief> newfollowList = (ArrayList<UserBrief>) AppUtils.parseNestedList(response, "likers", UserBrief.class);
                // A null list sends message 0, which ends paging. An empty but non-null list still
                // goes through message 1.
                if (newfollowList != null) {
                    users = newfollowList;
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }
        } else {
            // A reply without ok is handled the same way as a failed request.
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onFailure() {
        // Message 3 lets the handler end the request so loading does not stay set.
        handler.sendEmptyMessage(3);
    }

}
