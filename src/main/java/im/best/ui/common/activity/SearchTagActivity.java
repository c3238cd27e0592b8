package im.best.ui.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import im.best.R;
import im.best.common.util.ApiHelper;
import im.best.common.util.http.HttpClient;
import im.best.common.util.http.ResponseListener;
import im.best.model.PhotoItem;
import im.best.net.RequestParams;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.widget.RefreshLayout;
import im.best.ui.common.adapter.SearchResultAdapter;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists photos for the tag keyword given in the "keyword" extra. It reveals a post button once the
 * server reports a topic id, and pages with previous_id.
 */
public class SearchTagActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,ResponseListener ,RefreshLayout.OnLoadListener{
    private ImageView backButton;
    private TextView titleView;
    RefreshLayout refreshLayout;
    ListView listView;
    TextView joinButton;
    private RequestParams params;
    String topicId;
    List<PhotoItem> photos;
    SearchResultAdapter adapter;
    private Handler handler;

    /**
     * initViews must run first, because requestTopic writes the title view.
     */
    private void initComponents(){
        initViews();
        requestTopic();
        handler= new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 99 only ends the refresh spinner; a pull does not refetch. 0 reveals the post
                // button. 1 appends the latest photos, or creates the adapter on the first page.
                if(msg.what==99)
                    refreshLayout.setRefreshing(false);
                else
                    if(msg.what==0) {
                        joinButton.setVisibility(View.VISIBLE);
                        joinButton.setText("发布");
                    }else if(msg.what==1){
                        if(adapter!=null){
                            adapter.addAll(photos);
                        }else {
                            adapter = new SearchResultAdapter(SearchTagActivity.this, photos, getAdapterHelper());
                            listView.setAdapter(adapter);
                        }
                    }

            }
        };

    }

    @Override
    public void onRefresh() {
        handler.sendEmptyMessage(99);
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
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(SearchTagActivity.this, WriteForwardActivity.class);

                // Payload for WriteForwardActivity: the topic id, the keyword as title, and empty
                // content.
                JSONObject json=new JSONObject();
                try {
                    json.put("topic_id",topicId);
                    json.put("title",params.get("keyword"));
                    json.put("content","");
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                i.putExtra("topic_forward", json.toString());
                startActivity(i);
            }
        });

    }

    private void requestTopic(){
        String keyword=getIntent().getStringExtra("keyword");
        params=new RequestParams();
        params.put("keyword", keyword);
        HttpClient.post(ApiHelper.buildUrl("/search/tag/1.0"),params,this);
        titleView.setText(keyword);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_tag);
        initComponents();
    }

    @Override
    public void onResponse(String response, JSONObject data) throws JSONException {
        Log.e("data",data.toString());
       if (data.getBoolean("ok")){
           Map map=ApiHelper.parseObject(data,Map.class);
           // The topic id is read only while the button is still hidden, so it is taken from the
           // first reply that carries one. This unbraced if covers only the topic check.
           if(joinButton.getVisibility()==View.GONE)
            if(map.get("topic_id")!=null){
               topicId=data.getString("topic_id");
               handler.sendEmptyMessage(0);
            }

           // Each reply replaces photos with its own page, and onLoad keys the next request from
           // that page's last item. A reply without photo_items just ends the refresh.
           if(map.get("photo_items")!=null) {
               photos=null;
               photos=(List)ApiHelper.parseList(data, "photo_items", PhotoItem.class);
               handler.sendEmptyMessage(1);
           }else{
               handler.sendEmptyMessage(99);
           }
       }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onLoad() {
        Log.e("onLoad","load");
        // Pages only when the previous page had items. previous_id stays in the shared params, so
        // every later request, including a repeat of the first, carries it.
        if(photos!=null && !photos.isEmpty()) {
            params.put("previous_id", photos.get(photos.size() - 1).photo_id);
            HttpClient.post(ApiHelper.buildUrl("/search/tag/1.0"), params, this);
        }
    }
}
