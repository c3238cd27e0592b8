package im.best.ui.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import im.best.R;
import im.best.common.util.ApiHelper;
import im.best.common.util.Http.HttpClient;
import im.best.common.util.Http.ResponseListener;
import im.best.event.EventMessage;
import im.best.model.UserInfo2;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.widget.RefreshLayout;
import im.best.ui.base.widget.RefreshLayout.OnLoadListener;
import im.best.ui.common.adapter.FollowListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class ZanListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ResponseListener, OnLoadListener {
    @Bind(R.id.followdetail_back)
    RelativeLayout followdetailBack;
    @Bind(R.id.photo_detail_tab)
    RelativeLayout photoDetailTab;
    @Bind(R.id.followdetail_list)
    ListView followdetailList;
    @Bind(R.id.followdetail_refresh)
    RefreshLayout followdetailRefresh;

    FollowListAdapter adapter;
    private String userId;

    /**
     * onMessageEvent matches this with endsWith, so any receiver ending in "FollowAcitvity" is
     * accepted. Keep the spelling as it is.
     */
    private final String tag = "FollowAcitvity";

    ArrayList<UserInfo2> followList;

    private final int MODE_INIT_REFRESH = 0;
    private final int MODE_PULL_REFRESH = 1;
    private final int MODE_LOAD_MORE = 2;
    int requestType = 0;

    boolean loading = false;

    EventMessage event;

    /**
     * Message 0 clears loading and both indicators without touching the list. It is used for an
     * error and for a null list. Message 1 shows followList, and 2 applies the stored event to
     * matching rows.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loading = false;
                    followdetailRefresh.setLoading(false);
                    followdetailRefresh.setRefreshing(false);
                    break;
                case 1:
                    if (adapter == null) {
                        adapter = new FollowListAdapter(ZanListActivity.this, null, getImageLoader());
                        followdetailList.setAdapter(adapter);
                        adapter.setItems(followList);
                    } else {

                        // Initial and pull refresh replace the rows; only load more appends.
                        switch (requestType) {
                            case MODE_INIT_REFRESH:
                                adapter.setItems(followList);
                                break;
                            case MODE_PULL_REFRESH:
                                adapter.setItems(followList);
                                break;
                            case MODE_LOAD_MORE:
                                adapter.addItems(followList);
                                break;
                        }
                    }
                    loading = false;
                    // requestType 2 is MODE_LOAD_MORE. The load-more footer stays enabled only
                    // after a load-more response; any refresh response turns it off.
                    boolean loadmore = requestType == 2;
                    followdetailRefresh.setLoadEnabled(loadmore);
                    followdetailRefresh.setLoading(false);
                    followdetailRefresh.setRefreshing(false);
                    break;
                case 2:
                    if (event != null) {
                        if (event.code == 0) {
                            UserInfo2 user = (UserInfo2) event.data;
                            if (adapter != null) {
                                List<UserInfo2> users = adapter.getItems();
                                for (UserInfo2 userInfo2 : users) {
                                    if (userInfo2.user_id.equals(user.user_id)) {
                                        userInfo2.relation = user.relation;
                                        userInfo2.followed_count = user.followed_count;
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.follow_detail);
        ButterKnife.bind(this);

        requestType = MODE_INIT_REFRESH;
        userId = getIntent().getStringExtra("user_id");
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", userId);
        HttpClient.request(ApiHelper.buildUrl("/person/concerned/1.0"), map, this);

        followdetailRefresh.setOnRefreshListener(this);
        followdetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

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
            this.event = event;
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onLoad() {
        // loading prevents overlapping requests. It is set before each request and cleared only by
        // handler messages 0 or 1.
        if (!loading) {
            // Uses the compare_id of the last row currently shown.
            String previous_id = ((UserInfo2) adapter.getItems().get(adapter.getCount() - 1)).compare_id;
            Map<String, String> map = new HashMap<String, String>();
            map.put("user_id", userId);
            map.put("previous_id", previous_id);
            loading = true;
            requestType = MODE_LOAD_MORE;
            HttpClient.request(ApiHelper.buildUrl("/person/concerned/1.0"), map, this);
        } else {
            followdetailRefresh.setLoading(false);
        }

    }

    @Override
    public void onRefresh() {
        if (!loading) {
            // With no rows there is no first compare_id to send, so the spinner is just stopped.
            if (adapter != null && adapter.getCount() > 0) {
                String next_id = ((UserInfo2) adapter.getItems().get(0)).compare_id;
                Map<String, String> map = new HashMap<String, String>();
                map.put("user_id", userId);
                map.put("next_id", next_id);
                loading = true;
                requestType = MODE_PULL_REFRESH;
                HttpClient.request(ApiHelper.buildUrl("/person/concerned/1.0"), map, this);
            } else {
                followdetailRefresh.setRefreshing(false);
            }
        } else {
            followdetailRefresh.setRefreshing(false);

        }
    }

    @Override
    public void onResponse(String tag, JSONObject response) throws JSONException {
        if (response.getBoolean("ok")) {
            String url = "/person/concerned/1.0";
            if (tag.endsWith(url)) {
                ArrayList<UserInfo2> newfollowList = (ArrayList<UserInfo2>) ApiHelper.parseList(response, "following", UserInfo2.class);
                if (newfollowList != null) {
                    followList = newfollowList;
                    handler.sendEmptyMessage(1);
                } else {
                    // A null list is handled like an error: indicators stop and the rows stay as
                    // they were.
                    handler.sendEmptyMessage(0);
                }
            }
        }
    }

    @Override
    public void onError() {
        // Resets loading so later refresh or load-more calls are not ignored.
        handler.sendEmptyMessage(0);
    }

}
