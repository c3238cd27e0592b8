/*
 * Lists the users who follow the current account. onCreate posts /person/fans/1.1 with no
 * parameters, and onSuccess and onFailure turn the answer into users plus a message code for
 * FansHandler. Pull-to-refresh and load-more send the same request with the compare_id of the
 * first or last listed user. The loading flag keeps a second request from starting while one is
 * out. EventBus events aimed at this screen reach the handler only while the activity is resumed.
 */
package im.best.ui.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class FansAcitvity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,JsonCallback,RefreshLayout.OnLoadListener{
    private final String tag = "FansActivity";

    @Bind(R.id.followdetail_title) TextView followdetailTitle;
    @Bind(R.id.followdetail_back) RelativeLayout followdetailBack;
    @Bind(R.id.photo_detail_tab) RelativeLayout photoDetailTab;
    @Bind(R.id.followdetail_list) ListView followdetailList;
    @Bind(R.id.followdetail_refresh)
    RefreshLayout followdetailRefresh;

    /**
     * Set to 0 for the first load, 1 for a refresh and 2 for a load-more, before each request.
     */
    int loadType = 0;
    boolean loading = false;
    UserListAdapter adapter;
    /**
     * Holds only the last page parsed; each successful response replaces it.
     */
    ArrayList<UserBrief> users;
    EventMessage messageEvent;

    private Handler handler = new FansHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.follow_detail);
        ButterKnife.bind(this);
        followdetailTitle.setText("新的朋友");
        this.loadType = 0;
        Http.post(AppUtils.buildApiUrl("/person/fans/1.1"), null, this);
        this.followdetailBack.setOnClickListener(new FansCloseListener(this));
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

    /**
     * Only events whose target equals "FansActivity" exactly are kept. The event is parked in
     * messageEvent, and code 2 lets the handler read it.
     */
    @Subscribe
    public void onMessageEvent(EventMessage event){
        if(event.target.equals(tag)){
            this.messageEvent = event;
            this.handler.sendEmptyMessage(2);
        }
    }

    /**
     * Asks for entries after the end of the list by sending the last user's compare_id as
     * previous_id. While a request is out, it only stops the footer's loading indicator.
     */
    @Override
    public void onLoad() {
        if(loading == false){
            UserBrief item = adapter.getUsers().get(adapter.getCount()-1);
            String previous_id = item.compare_id;
            Map<String ,String> params = new HashMap<>();
            params.put("previous_id",previous_id);
            loading = true;
            loadType = 2;
            Http.post(AppUtils.buildApiUrl("/person/fans/1.1"), params, this);
        }
        else{
            this.followdetailRefresh.setLoading(false);
        }
    }

    /**
     * Sends the first user's compare_id as next_id to ask for newer entries. With no adapter or an
     * empty list there is no id to send, so the spinner just stops.
     */
    @Override
    public void onRefresh() {
        if(loading == false){
            if(adapter != null && adapter.getCount() > 0){
                UserBrief item =adapter.getUsers().get(0);
                String next_id = item.compare_id;
                Map<String ,String> params = new HashMap<>();
                params.put("next_id",next_id);
                loading = true;
                loadType = 1;
                Http.post(AppUtils.buildApiUrl("/person/fans/1.1"), params, this);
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
        // An ok of false is reported like a failure; another URL posts no message.
        if (ok == true && url.endsWith("/person/fans/1.1")){
            // Code 1 follows storing the parsed fans page; a missing list sends code 0.
            ArrayList<UserBrief> list = (ArrayList<UserBrief>) AppUtils.parseNestedList(json, "fans", UserBrief.class);
            if(list != null){
                this.users = list;
                this.handler.sendEmptyMessage(1);
            }else {
                this.handler.sendEmptyMessage(0);
            }
        } else if (ok == false) {
            this.handler.sendEmptyMessage(0);
        }
    }

    /**
     * Posts code 0, the same code as a refused or empty answer.
     */
    @Override
    public void onFailure() {
        this.handler.sendEmptyMessage(0);
    }
}
