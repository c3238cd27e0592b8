package im.best.ui.explore.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import im.best.R;
import im.best.app.BestApplication;
import im.best.common.util.ApiHelper;
import im.best.common.util.AppSession;
import im.best.common.util.Http.HttpClient;
import im.best.common.util.Http.ResponseListener;
import im.best.common.util.ScreenUtil;
import im.best.common.util.imgloader.AvatarLoadListener;
import im.best.model.PhotoInfo;
import im.best.model.TopicItem;
import im.best.service.MediaPlayService;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.widget.RefreshLayout;
import im.best.ui.base.widget.RefreshLayout.OnLoadListener;
import im.best.ui.camera.activity.Camera2Activity;
import im.best.ui.camera.activity.CameraActivity;
import im.best.ui.explore.adapter.SongListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a topic passed as JSON in the "data" extra, with the object under "topic". Below it are
 * the photos that joined the topic, from "/explore/topicJoinDetail/1.0". Refresh sends the first
 * photo's photo_id as next_id, and load more sends the last one's as previous_id.
 */
public class ExploreDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ResponseListener, OnLoadListener {
    private RelativeLayout backButton;
    private RelativeLayout joinButton;
    private TextView titleView;
    RefreshLayout refreshLayout;
    private ListView listView;
    SongListAdapter topicAdapter;
    private View headerView;
    private TextView joinCountView;
    private TextView timeView;
    private ImageView bgView;
    private ImageView bgCoverView;
    private ImageView headImageView;
    private TextView itemNameView;
    private TextView descriptionView;
    private ImageView image1View;
    private ImageView image2View;
    private BestApplication app;
    private TextView headTitleView;
    private TextView toolbarTitle;

    TopicItem topic;
    private JSONObject topicJson;
    private String previousId;
    private String nextId;

    private Handler handler;
    private String tag = "ExploreDetailActivity";

    boolean loading = false;

    private final int MODE_REFRESH = 0;
    private final int MODE_LOAD_MORE = 1;
    private int requestMode = MODE_REFRESH;

    private int screenWidth;

    /**
     * Order matters here. loadTopic fills topic and topicAdapter. initViews then attaches the
     * adapter only if it is non-null, and bindTopicInfo reads topic.
     */
    public void init() {

        app = (BestApplication) getApplication();
        loadTopic();
        initViews();
        refreshLayout.setColorSchemeResources(R.color.main_color);
        // Message 0 stops both indicators and keeps load-more enabled. Message 1 stops them and
        // disables load-more. Message 2 does nothing.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                        refreshLayout.setLoadMore(true);

                        break;
                    case 1:
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                        refreshLayout.setLoadMore(false);
                        break;
                    case 2:
                        break;
                }
            }
        };
    }

    public void initViews() {
        // Later sizes the header background at 2:1. For example, a screen 1080 wide gives
        // 1080x540.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        this.backButton = (RelativeLayout) this.findViewById(R.id.exploredetail_back);
        this.titleView = (TextView) findViewById(R.id.exploredetail_title);
        this.refreshLayout = (RefreshLayout) this.findViewById(R.id.exploredetail_refresh);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        listView = (ListView) findViewById(R.id.exploredetail_list);
        if (topicAdapter != null) {
            this.listView.setAdapter(topicAdapter);
        }

        headerView = LayoutInflater.from(this).inflate(R.layout.exploredetail_headview, null);
        this.joinCountView = (TextView) headerView.findViewById(R.id.exploredetail_headview_jion);
        this.timeView = (TextView) headerView.findViewById(R.id.exploredetail_headview_time);
        bgView = (ImageView) headerView.findViewById(R.id.exploredetail_headview_bg);
        bgCoverView = (ImageView) headerView.findViewById(R.id.exploredetail_headview_bg_cover);
        this.headImageView = (ImageView) headerView.findViewById(R.id.exploredetail_headview_headimg);
        this.itemNameView = (TextView) headerView.findViewById(R.id.exploredetail_headview_item_name);
        image1View = (ImageView) headerView.findViewById(R.id.exploredetail_headview_img1);
        image2View = (ImageView) headerView.findViewById(R.id.exploredetail_headview_img2);
        descriptionView = (TextView) headerView.findViewById(R.id.exploredetail_headview_description);
        headTitleView = (TextView) headerView.findViewById(R.id.exploredetail_headview_title);
        // Each prize image is a square of half the screen width. For example, 1080 gives 540x540.
        int width = ScreenUtil.getScreenWidth(this) / 2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        image1View.setLayoutParams(layoutParams);
        image2View.setLayoutParams(layoutParams);
        // Runs only after every header view has been looked up, and before the header is added to
        // the list.
        bindTopicInfo();
        this.listView.addHeaderView(headerView);

        toolbarTitle = (TextView) findViewById(R.id.exploredetail_title);
        joinButton = (RelativeLayout) findViewById(R.id.exploredetail_join);

        backButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);

    }

    /**
     * Parses the topic, creates the empty photo adapter, and requests the first page of joined
     * photos for topic.id.
     */
    public void loadTopic() {
        String data = getIntent().getStringExtra("data");

        try {
            this.topicJson = new JSONObject(data);

            topic = ApiHelper.parseObject(topicJson, "topic", TopicItem.class);
            Map<String, String> map = new HashMap<String, String>();
            map.put("topic_id", topic.id);
            topicAdapter = new SongListAdapter(this, null, getImageLoader());
            HttpClient.request(ApiHelper.buildUrl("/explore/topicJoinDetail/1.0"), map, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void bindTopicInfo() {
        titleView.setText(topic.title);
        joinCountView.setText(topic.participator_count + " 人参加");
        String text = ApiHelper.formatTime(topic.time_end, true);
        timeView.setText("还剩 " + text);
        itemNameView.setText(topic.initiator_name);
        headTitleView.setText(topic.title);
        if (topic.description != null) {
            descriptionView.setText(topic.description);
        }

        bgView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth / 2));
        bgCoverView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth / 2));

        Glide.with(this).load(ApiHelper.getImageUrl(ApiHelper.ImageType.TOPIC_THUMBNAIL, topic.photo_id)).a().into(bgView);
        Glide.with(this).load(ApiHelper.getImageUrl(ApiHelper.ImageType.AVATAR, topic.initiator_avatar_id))
                .transform(new BitmapTransformation[]{new AvatarLoadListener(this)}).into(headImageView);

        // A prize image is shown only when prizes has a non-null entry at that index. The picture
        // comes from prizes_uuid at the same index, so the two arrays are read in step.
        if (topic.prizes != null){
            if (topic.prizes.length > 0 && topic.prizes[0] != null){
                image1View.setVisibility(View.VISIBLE);
                Glide.with(this).load(ApiHelper.getImageUrl(ApiHelper.ImageType.PHOTO, topic.prizes_uuid[0]))
                        .into(image1View);
                image1View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            if (topic.prizes.length > 1 && topic.prizes[1] != null){
                image2View.setVisibility(View.VISIBLE);
                Glide.with(this).load(ApiHelper.getImageUrl(ApiHelper.ImageType.PHOTO, topic.prizes_uuid[1]))
                        .into(image2View);
                image2View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exploredetail);
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exploredetail_back:
                // Playback is stopped before leaving; onBackPressed does the same.
                MediaPlayService.stopPlay();
                finish();
                break;
            case R.id.exploredetail_join:
                // The session is reset before the topic id and text are set, so values from an
                // earlier session do not carry over. The text is the title plus a trailing space.
                AppSession.reset();
                AppSession.getInstance().setTopicId(topic.id);
                AppSession.getInstance().setText(topic.title + " ");
                Intent data = new Intent();

                // API 21 and above opens Camera2Activity, and older versions open CameraActivity.
                // Both get caller 1.
                if (Build.VERSION.SDK_INT >= 21) {
                    data.setClass(this, Camera2Activity.class);
                    data.putExtra("caller", 1);
                } else {
                    data.setClass(this, CameraActivity.class);
                    data.putExtra("caller", 1);
                }
                startActivity(data);
                finish();
                break;
        }
        // Runs after the switch for every click, including after finish().
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(tag, "requestCod=" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadMore() {
        Log.d("onLoad: ", String.valueOf(loading));
        if (!loading) {
            // With no photos there is no last photo_id for previous_id, so only the indicator is
            // stopped.
            if (this.topicAdapter == null || this.topicAdapter.getItems().size() <= 0) {
                refreshLayout.setLoading(false);
                return;
            }

            previousId = ((PhotoInfo) this.topicAdapter.getItems().get(topicAdapter.getItems().size() - 1)).photo_id;
            loading = true;
            requestMode = MODE_LOAD_MORE;
            Map<String, String> map = new HashMap<String, String>();
            map.put("topic_id", topic.id);
            map.put("previous_id", previousId);
            HttpClient.request(ApiHelper.buildUrl("/explore/topicJoinDetail/1.0"), map, this);
        } else {
            refreshLayout.setLoading(false);
        }
    }

    @Override
    public void onRefresh() {
        if (!loading) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("topic_id", topic.id);
            if (this.topicAdapter != null && this.topicAdapter.getItems().size() > 0) {
                nextId = ((PhotoInfo) this.topicAdapter.getItems().get(0)).photo_id;
                loading = true;
                requestMode = MODE_REFRESH;
                map.put("next_id", nextId);
                HttpClient.request(ApiHelper.buildUrl("/explore/topicJoinDetail/1.0"), map, this);
            } else {

                // With no photos yet, the request is sent without next_id.
                loading = true;

                HttpClient.request(ApiHelper.buildUrl("/explore/topicJoinDetail/1.0"), map, this);
            }
        } else {
            refreshLayout.setRefreshing(false);

        }

    }

    @Override
    public void onResponse(String tag, JSONObject response) throws JSONException {
        Log.d("response data", response.toString());
        if (tag.endsWith("/explore/topicJoinDetail/1.0")) {
            if (response.getBoolean("ok")) {

                ArrayList<PhotoInfo> items = (ArrayList<PhotoInfo>) ApiHelper.parseList(response, "items", PhotoInfo.class);
                // A null or empty list sends MODE_REFRESH through new Message(), whose what is 0,
                // so it is handled like case 0. MODE_LOAD_MORE sends message 1, which turns
                // load-more off.
                if (items != null && items.size() > 0) {
                    switch (requestMode){
                        case MODE_REFRESH:
                            topicAdapter.setItems(items);
                            break;
                        case MODE_LOAD_MORE:
                            topicAdapter.addItems(items);
                            break;
                    }
                    handler.sendEmptyMessage(0);
                } else {

                    switch (requestMode){
                        case MODE_REFRESH:
                            handler.sendMessage(new Message());
                            break;
                        case MODE_LOAD_MORE:
                            handler.sendEmptyMessage(1);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onBackPressed() {
        MediaPlayService.stopPlay();
        super.onBackPressed();
    }
}
