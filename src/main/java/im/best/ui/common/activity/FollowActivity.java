/*
 * Lists the accounts that a given user follows. The user id comes from the user_id extra and goes
 * with every post to /person/concerned/1.0. Answers are parsed from the following array into users
 * and handed to FollowHandler as message codes. Refresh and load-more page by the compare_id of
 * the first or last listed user, guarded by the loading flag. EventBus events reach the handler
 * only between onResume and onPause.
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
import im.best.event.EventMessage;
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.model.UserBrief;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.widget.RefreshLayout;
import im.best.ui.common.adapter.UserListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,JsonCallback,RefreshLayout.OnLoadListener{

    private final String tag = "FollowAcitvity";

    @Bind(R.id.followdetail_back) RelativeLayout followdetailBack;
    @Bind(R.id.photo_detail_tab) RelativeLayout photoDetailTab;
    @Bind(R.id.followdetail_list) ListView followdetailList;
    @Bind(R.id.followdetail_refresh) RefreshLayout followdetailRefresh;


    /**
     * Set to 0, 1 or 2 for the first load, a refresh or a load-more, before each post.
     */
    int loadType = 0;
    boolean loading = false;
    UserListAdapter adapter;
    ArrayList<UserBrief> users;
    EventMessage messageEvent;
    /**
     * Read once in onCreate. If the extra is absent it is null, and it is put as a null value into
     * each request's params.
     */
    private String userId;

    private Handler handler = new FollowHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.follow_detail);
        ButterKnife.bind(this);
        this.loadType = 0;
        userId = getIntent().getStringExtra("user_id");
        Map<String ,String> params = new HashMap<>();
        params.put("user_id",userId);
        Http.post(AppUtils.buildApiUrl("/person/concerned/1.0"), params, this);
        // From here on, pull-to-refresh calls onRefresh.
        this.followdetailRefresh.setOnRefreshListener(this);
        this.followdetailBack.setOnClickListener(new FollowCloseListener(this));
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
    public void onMessageEvent(EventMessage event){
        // Matches with endsWith, so any target ending in "FollowAcitvity" is taken, not only an
        // exact match. The event waits in messageEvent for code 2.
        if(event.target.endsWith(tag)){
            this.messageEvent = event;
            this.handler.sendEmptyMessage(2);
        }
    }

    /**
     * Pages backward by putting the last user's compare_id as previous_id next to the user id. If
     * a request is already out, it only stops the footer indicator.
     */
    @Override
    public void onLoad() {
        if(loading == false){
            UserBrief item = adapter.getUsers().get(adapter.getCount()-1);
            String previous_id = item.compare_id;
            Map<String ,String> params = new HashMap<>();
            params.put("user_id",userId);
            params.put("previous_id",previous_id);
            loading = true;
            loadType = 2;
            Http.post(AppUtils.buildApiUrl("/person/concerned/1.0"), params, this);
        }
        else{
            this.followdetailRefresh.setLoading(false);
        }
    }

    /**
     * Pages forward with the first user's compare_id as next_id. An empty list, no adapter, or a
     * request already out just stops the spinner.
     */
    @Override
    public void onRefresh() {
        if(loading == false){
            if(adapter != null && adapter.getCount() > 0){
                UserBrief item =adapter.getUsers().get(0);
                String next_id = item.compare_id;
                Map<String ,String> params = new HashMap<>();
                params.put("user_id",userId);
                params.put("next_id",next_id);
                loading = true;
                loadType = 1;
                Http.post(AppUtils.buildApiUrl("/person/concerned/1.0"), params, this);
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
    public void onSuccess(String url, JSONObject json) throws JSONException {
        boolean ok = json.getBoolean("ok");
        // Another URL with ok set posts nothing; an ok of false is reported like a failure.
        if (ok == true && url.endsWith("/person/concerned/1.0")){
            // On success users is replaced before code 1 is sent, so the handler finds the new
            // page.
            ArrayList<UserBrief> list = (ArrayList<UserBrief>) AppUtils.parseNestedList(json, "following", UserBrief.class);
            if(list != null){
                this.users = list;
                this.handler.sendEmptyMessage(1);
            }else {
                // A missing list ends paging.
                this.handler.sendEmptyMessage(0);
            }
        } else if (ok != true) {
            this.handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onFailure() {
        // Code 3 only ends the request, so load-more stays on.
        this.handler.sendEmptyMessage(3);
    }

}
