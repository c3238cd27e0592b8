/*
 * Lists the photos found for the tag in the "keyword" intent extra and pages through them.
 * requestTopic posts /search/tag/1.0 once with the keyword, and onLoad reposts the same params
 * with the last photo's id as previous_id. Each reply or failure becomes a numeric message (0, 1,
 * 2 or 99) for SearchTagHandler, which handles the view changes. Views must be bound and the
 * handler created before the first request goes out.
 */
package im.best.ui.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.model.MediaInfo;
import im.best.settings.NonEmptyMap;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.widget.RefreshLayout;
import im.best.ui.common.adapter.SearchTagAdapter;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchTagActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,JsonCallback ,RefreshLayout.OnLoadListener{
    private ImageView backButton;
    private TextView titleView;
    RefreshLayout refreshLayout;
    ListView listView;
    TextView joinButton;
    private NonEmptyMap params;
    String topicId;
    List<MediaInfo> photos;
    SearchTagAdapter adapter;
    View emptyView;
    private Handler handler;

    /**
     * Order matters: requestTopic writes the title view and its reply posts to handler, so both
     * must exist first.
     */
    private void initComponents(){
        initViews();
        handler= new SearchTagHandler(this);
        requestTopic();

    }

    @Override
    public void onRefresh() {
        // A pull does not refetch; it only ends the spinner.
        refreshLayout.setRefreshing(false);
    }

    private void initViews(){
        backButton=(ImageView)findViewById(R.id.search_tag_back);
        titleView=(TextView)findViewById(R.id.search_tag_title);
        joinButton=(TextView)findViewById(R.id.search_tag_join);
        refreshLayout=(RefreshLayout)findViewById(R.id.search_tag_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        listView=(ListView)findViewById(R.id.search_tag_listview);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        backButton.setOnClickListener(new SearchTagCloseListener(this));
        // Publishing into the topic: the camera opens with the topic and the keyword preset.
        joinButton.setOnClickListener(new SearchTagPublishListener(this));
        emptyView=findViewById(R.id.search_tag_empty);

    }

    private void requestTopic(){
        String keyword=getIntent().getStringExtra("keyword");
        // params is kept in a field so that onLoad can add previous_id and send the same keyword
        // again.
        params=new NonEmptyMap();
        params.put("keyword", keyword);
        Http.post(AppUtils.buildApiUrl("/search/tag/1.0"),params,this);
        titleView.setText(keyword);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_tag);
        initComponents();
    }

    @Override
    public void onSuccess(String response, JSONObject data) throws JSONException {
        Log.e("data",data.toString());
       if (data.getBoolean("ok")){
           Map map=AppUtils.parseObject(data,Map.class);
           // A topic id is read only while the join button is gone; if the button is visible,
           // later replies skip this step. A missing or empty id posts nothing.
           if(joinButton.getVisibility()==View.GONE)
            if(map.get("topic_id")!=null && !"".equals(map.get("topic_id"))){
               topicId=data.getString("topic_id");
               handler.sendEmptyMessage(2);
            }

           if(map.get("photo_items")!=null) {
               // photos holds only the latest page and replaces the previous one, so onLoad's
               // cursor is always the last item of that page.
               photos=null;
               photos=(List)AppUtils.parseNestedList(data, "photo_items", MediaInfo.class);
               // An empty first page shows the empty view; an empty later page ends paging.
               if (photos == null || photos.isEmpty())
                   handler.sendEmptyMessage(adapter == null ? 0 : 99);
               else
                   handler.sendEmptyMessage(1);
           }else{
               // Code 99 covers a reply without photo_items, a reply with ok false, and onFailure
               // alike.
               handler.sendEmptyMessage(99);
           }
       }else{
           handler.sendEmptyMessage(99);
       }
    }

    @Override
    public void onFailure() {
        handler.sendEmptyMessage(99);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onLoad() {
        Log.e("onLoad","load");
        if(photos!=null && !photos.isEmpty()) {
            // Once set, previous_id stays in params and is overwritten on each later page. With no
            // photos there is nothing to page from, so loading stops.
            params.put("previous_id", photos.get(photos.size() - 1).photo_id);
            Http.post(AppUtils.buildApiUrl("/search/tag/1.0"), params, this);
        } else {
            refreshLayout.setLoading(false);
        }
    }
}
