/*
 * Searches users by the keyword passed in the intent and shows the results in a load-more list.
 * onCreate posts the first request for the current page, and onLoadMore posts another while page
 * is not -1, otherwise just ending the loading footer. onSuccess keeps a parsed list in users and
 * signals SearchUserHandler, which updates the list on its messages. Follow-state changes arrive
 * over EventBus only between onResume and onPause, are kept in event and applied through the same
 * handler.
 */
package im.best.ui.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.event.EventMessage;
import im.best.model.UserBrief;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.widget.LoadMoreListView;
import im.best.ui.common.adapter.SearchUserListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchUserActivity extends BaseActivity implements JsonCallback, LoadMoreListView.OnLoadMoreListener{
    @Bind(R.id.loadmore_back)
    RelativeLayout loadmoreBack;
    @Bind(R.id.loadmore_detail_tab)
    RelativeLayout loadmoreDetailTab;
    @Bind(R.id.main_loadmore_listview)
    LoadMoreListView mainLoadmoreListview;
    @Bind(R.id.loadmore_title)
    TextView loadmoreTitle;
    /**
     * Compared by equality with EventMessage.receiver, so only events addressed to exactly this
     * name are taken.
     */
    private final String tag = "SearchUserActivity";
    private String keyword;

    SearchUserListAdapter adapter;
    ArrayList<UserBrief> users;
    boolean loading = false;
    // -1 once the server has no further pages
    int page = 0;
    EventMessage event;
    /**
     * Holds 0 while the first request runs and 2 after a further page is asked for in onLoadMore.
     */
    int loadState = 0;

    /**
     * Message 1 shows the page held in users, 2 applies the stored event's follow state to its row,
     * and 3 tells that nothing was found.
     */
    private Handler handler = new SearchUserHandler(this);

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
        // The answer reaches onSuccess with a tag that ends in this path, which is how onSuccess
        // tells it apart.
        Http.post(AppUtils.buildApiUrl("/search/user/1.1"), map, this);

        loadmoreBack.setOnClickListener(new SearchUserCloseListener(this));
    }
    @Override
    protected void onResume() {
        // Registering here and unregistering in onPause means events posted while the screen is
        // paused never reach it.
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
        if (event.receiver.equals(tag)) {
            this.event = event;
            // The view change goes through the handler as message 2 instead of running here.
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onLoadMore() {
        // The footer is shown before the page check, and the else branch hides it again when
        // paging has ended.
        mainLoadmoreListview.showLoading();
        loadState = 2;
        if (page > -1){
            Map<String, String> map = new HashMap<String, String>();
            map.put("keyword", keyword);
            map.put("page", String.valueOf(page));
            Log.e("page", String.valueOf(page));
            Http.post(AppUtils.buildApiUrl("/search/user/1.1"), map, this);
        } else {
            mainLoadmoreListview.loadComplete();
        }
    }
    @Override
    public void onSuccess(String tag, JSONObject response) throws JSONException {
        // An answer without ok set is dropped: no message is sent and the footer is left as it is.
        if (response.getBoolean("ok")) {
            String url = "/search/user/1.1";
            if (tag.endsWith(url)) {
                ArrayList<UserBrief> userFollowStates = (ArrayList<UserBrief>) AppUtils.parseNestedList(response, "items", UserBrief.class);
                Log.e("SearchUserActivity", "page:" + page+" userFollowStates:"+userFollowStates);
                // A null or empty list for page 0 tells that nothing was found, and a null list
                // also sets page to -1 in the else branch below. A null list for any later page
                // only ends paging. A non-null empty list still goes through message 1.
                if (page == 0 && (userFollowStates == null || userFollowStates.isEmpty())) {
                    handler.sendEmptyMessage(3);
                }
                if (userFollowStates != null) {
                    users = userFollowStates;
                    handler.sendEmptyMessage(1);
                } else {
                    page = -1;
                }
            }
        }
    }
    /**
     * A failed request sends no message, so the list keeps what it already shows.
     */
    @Override
    public void onFailure() {

    }
}
