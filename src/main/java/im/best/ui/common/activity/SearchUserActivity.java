package im.best.ui.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import im.best.R;
import im.best.common.util.ApiHelper;
import im.best.common.util.Http.HttpClient;
import im.best.common.util.Http.ResponseListener;
import im.best.event.EventMessage;
import im.best.model.UserInfo2;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.widget.LoadMoreListView;
import im.best.ui.common.adapter.UserListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists users matching the "keyword" intent extra, fetched page by page from "/search/user/1.1".
 * Network callbacks only store results and post to the handler, so list views are touched only
 * inside handleMessage.
 */
public class SearchUserActivity extends BaseActivity implements ResponseListener, LoadMoreListView.OnLoadMoreListener{
    @Bind(R.id.loadmore_back)
    RelativeLayout loadmoreBack;
    @Bind(R.id.loadmore_detail_tab)
    RelativeLayout loadmoreDetailTab;
    @Bind(R.id.main_loadmore_listview)
    LoadMoreListView mainLoadmoreListview;
    @Bind(R.id.loadmore_title)
    TextView loadmoreTitle;
    private final String tag = "SearchUserActivity";
    private String keyword;

    UserListAdapter adapter;
    ArrayList<UserInfo2> userList;
    boolean loading = false;
    // -1 once the server has no further pages
    int page = 0;
    EventMessage event;
    int loadState = 0;

    /**
     * Message 1 shows the page held in userList, 2 copies relation and followed_count from event
     * onto rows with the same user_id, and 3 shows the no-result view.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The first page creates, attaches and fills the adapter; later pages are
                    // appended and end the list's loading footer.
                    if (adapter == null) {
                        adapter = new UserListAdapter(SearchUserActivity.this, null, getImageLoader());
                        mainLoadmoreListview.setAdapter(adapter);
                        adapter.setItems(userList);
                    } else {
                        adapter.addItems(userList);
                        mainLoadmoreListview.loadComplete();
                    }
                    loading = false;
                    // page advances only after a page is shown, and once set to -1 it stays there.
                    if (page > -1) {
                        page++;
                    }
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
                case 3:
                    mainLoadmoreListview.showNoResult();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_loadmore);
        ButterKnife.bind(this);

        loadState = 0;
        keyword = getIntent().getStringExtra("keyword");

        Map<String, String> map = new HashMap<String, String>();
        map.put("keyword", keyword);
        map.put("page", String.valueOf(page));
        HttpClient.request(ApiHelper.buildUrl("/search/user/1.1"), map, this);

        loadmoreBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            finish();
            }
        });
    }
    @Override
    protected void onResume() {
        // Events are received only between onResume and onPause, so updates posted while this
        // screen is paused never reach it.
        EventBus.getDefault().register(this);
        super.onResume();
    }
    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }
    @Subscribe
    public void onMessageEvent(EventMessage event) {
        // Only events addressed exactly to "SearchUserActivity" are taken. The event is kept in a
        // field for the handler to read, so a second event that arrives before the handler runs
        // replaces the first.
        if (event.receiver.equals(tag)) {
            this.event = event;
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onLoadMore() {
        mainLoadmoreListview.showLoading();
        loadState = 2;
        // At -1 only the loading indicator is shown and no request is sent.
        if (page > -1){
            Map<String, String> map = new HashMap<String, String>();
            map.put("keyword", keyword);
            map.put("page", String.valueOf(page));
            Log.e("page", String.valueOf(page));
            HttpClient.request(ApiHelper.buildUrl("/search/user/1.1"), map, this);
        }
    }
    @Override
    public void onResponse(String tag, JSONObject response) throws JSONException {
        if (response.getBoolean("ok")) {
            String url = "/search/user/1.1";
            if (tag.endsWith(url)) {
                ArrayList<UserInfo2> userFollowStates = (ArrayList<UserInfo2>) ApiHelper.parseList(response, "items", UserInfo2.class);
                Log.e("SearchUserActivity", "page:" + page+" userFollowStates:"+userFollowStates);
                // A null list for page 0 shows the no-result view, and the else branch below also
                // sets page to -1. A null list for any later page only ends paging. A non-null
                // empty list still goes through message 1.
                if (page == 0 && userFollowStates == null) {
                    handler.sendEmptyMessage(3);
                }
                if (userFollowStates != null) {
                    userList = userFollowStates;
                    handler.sendEmptyMessage(1);
                } else {
                    page = -1;
                }
            }
        }
    }
    @Override
    public void onError() {

    }
}
