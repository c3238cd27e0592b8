package im.best.ui.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import im.best.R;
import im.best.event.EventMessage;
import im.best.common.util.ApiHelper;
import im.best.common.util.http.HttpClient;
import im.best.common.util.http.ResponseListener;
import im.best.model.UserInfo2;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.widget.RefreshLayout;
import im.best.ui.common.adapter.FollowListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the users that the "user_id" intent extra follows, paged by compare_id like the fans list.
 */
public class FollowActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,ResponseListener,RefreshLayout.OnLoadListener{

    /**
     * Matched with endsWith, so any event target ending in this string is handled.
     */
    private final String tag = "FollowAcitvity";

    @Bind(R.id.followdetail_back) RelativeLayout followdetailBack;
    @Bind(R.id.photo_detail_tab) RelativeLayout photoDetailTab;
    @Bind(R.id.followdetail_list) ListView followdetailList;
    @Bind(R.id.followdetail_refresh) RefreshLayout followdetailRefresh;


    int loadType = 0;
    /**
     * Set before a refresh or load-more request to block overlapping requests. The first load does
     * not set it.
     */
    boolean loading = false;
    FollowListAdapter adapter;
    ArrayList<UserInfo2> followList;
    EventMessage messageEvent;
    private String userId;

    private Handler handler = new FollowHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.follow_detail);
        ButterKnife.bind(this);
        this.loadType = 0;
        // user_id is sent with every request. It is null when the extra is absent.
        userId = getIntent().getStringExtra("user_id");
        Map<String ,String> params = new HashMap<>();
        params.put("user_id",userId);
        HttpClient.request(ApiHelper.getUrl("/person/concerned/1.0"), params, this);
        // This is where pull-to-refresh gets its listener.
        this.followdetailRefresh.setOnRefreshListener(this);
        this.followdetailBack.setOnClickListener(new FollowBackClickListener(this));
        followdetailRefresh.setColorSchemeResources(R.color.main_color);
    }

    @Override
    protected void onResume() {
        // Events arrive only between onResume and onPause.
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
    public void onMessageEvent(EventMessage event){
        // A suffix match, unlike the exact match in FansAcitvity.
        if(event.target.endsWith(tag)){
            this.messageEvent = event;
            this.handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onLoad() {
        if(loading == false){
            // Needs adapter set and non-empty; the last item's compare_id pages back.
            UserInfo2 item = adapter.getData().get(adapter.getCount()-1);
            String previous_id = item.compare_id;
            Map<String ,String> params = new HashMap<>();
            params.put("user_id",userId);
            params.put("previous_id",previous_id);
            loading = true;
            loadType = 2;
            HttpClient.request(ApiHelper.getUrl("/person/concerned/1.0"), params, this);
        }
        else{
            this.followdetailRefresh.setLoading(false);
        }
    }

    @Override
    public void onRefresh() {
        if(loading == false){
            // An empty list has no first item to use as next_id, so the spinner is stopped and
            // nothing is sent.
            if(adapter != null && adapter.getCount() > 0){
                UserInfo2 item =adapter.getData().get(0);
                String next_id = item.compare_id;
                Map<String ,String> params = new HashMap<>();
                params.put("user_id",userId);
                params.put("next_id",next_id);
                loading = true;
                loadType = 1;
                HttpClient.request(ApiHelper.getUrl("/person/concerned/1.0"), params, this);
            }
            else{
                this.followdetailRefresh.setRefreshing(false);
            }
        }
        else{
            this.followdetailRefresh.setRefreshing(false);
        }
     }

    @Override
    public void onResponse(String url, JSONObject json) throws JSONException {
        // Throws JSONException if "ok" is missing.
        boolean ok = json.getBoolean("ok");
        // An ok of false, or another URL, posts nothing.
        if (ok == true && url.endsWith("/person/concerned/1.0")){
            // This endpoint returns its list under "following", not "fans".
            ArrayList<UserInfo2> list = (ArrayList<UserInfo2>) ApiHelper.parseList(json, "following", UserInfo2.class);
            if(list != null){
                this.followList = list;
                this.handler.sendEmptyMessage(1);
            }else {
                // A missing list is reported like a failure.
                this.handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void onFailure() {
        this.handler.sendEmptyMessage(0);
    }

}
