/*
 * Shows one topic from the JSON extra "data". A list header gives its title, participant count,
 * remaining time, initiator, description and up to two prize images, above a list of joined photos
 * with pull-to-refresh and load-more. init creates DetailHandler, then loadTopic parses the topic
 * and requests the first page, then initViews builds the header. onRefresh and onLoad anchor on
 * the first and last photo ids, and onSuccess keeps the parsed photos in pendingItems with their
 * mode and messages the handler. The join button stores the topic in PlayStateHolder and opens a
 * camera screen.
 */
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
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import im.best.R;
import im.best.app.BestApplication;
import im.best.common.util.AppUtils;
import im.best.common.util.DisplayUtil;
import im.best.common.util.PlayStateHolder;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.common.util.imgloader.CircleCropTransformation;
import im.best.model.ContestInfo;
import im.best.model.PhotoItem;
import im.best.service.MediaPlayService;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.widget.RefreshLayout;
import im.best.ui.base.widget.RefreshLayout.OnLoadListener;
import im.best.ui.camera.activity.Camera2Activity;
import im.best.ui.camera.activity.CameraActivity;
import im.best.ui.explore.adapter.ExploreAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExploreDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, JsonCallback, OnLoadListener {
    private RelativeLayout backButton;
    private RelativeLayout joinButton;
    private TextView titleView;
    RefreshLayout refreshLayout;
    private ListView listView;
    ExploreAdapter adapter;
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

    /**
     * Set by loadTopic. It stays null if parsing throws a JSONException, yet bindTopicInfo and
     * every request read it.
     */
    ContestInfo detail;
    private JSONObject topicJson;
    /**
     * Photo id of the last shown photo when the latest load-more was sent.
     */
    private String previousId;
    /**
     * Photo id of the first shown photo when the latest refresh was sent.
     */
    private String nextId;

    private Handler handler;
    private String tag = "ExploreDetailActivity";

    /**
     * Set before each request. onLoad and onRefresh send nothing while it is true.
     */
    boolean loading = false;

    /**
     * requestMode and pendingMode each take one of these two values.
     */
    private final int MODE_REFRESH = 0;
    private final int MODE_LOAD_MORE = 1;
    /**
     * Mode of the request in flight, copied into pendingMode when its answer arrives so
     * applyPendingItems knows which end to add to.
     */
    private int requestMode = MODE_REFRESH;
    // The photos of the last answer, put into the adapter on the main thread by DetailHandler.
    private ArrayList<PhotoItem> pendingItems;
    private int pendingMode;

    /**
     * Set in initViews before bindTopicInfo sizes the banner from it.
     */
    private int screenWidth;

    /**
     * The old floating join menu (camera, gallery, double exposure listeners). This layout joins
     * through exploredetail_join instead, so these views stay null and nothing opens the menu.
     */
    View firstPanel, firstView, secondView, cameraButton;
    /**
     * Set to true when toggleMenu starts an animation.
     */
    boolean animating = false;

    /**
     * When the panel is visible, fades both views out together over 300 ms. Otherwise it makes the
     * panel, camera button and both views visible and fades the panel in over 300 ms.
     */
    void toggleMenu() {
        animating = true;
        if (firstPanel.getVisibility() == View.VISIBLE) {
            ObjectAnimator hideFirst = ObjectAnimator.ofFloat(firstView, "alpha", 1f, 0f);
            hideFirst.addListener(new HideViewListener(this));
            ObjectAnimator hideSecond = ObjectAnimator.ofFloat(secondView, "alpha", 1f, 0f);
            hideSecond.addListener(new HideSecondViewListener(this));
            AnimatorSet set = new AnimatorSet();
            set.playTogether(hideFirst, hideSecond);
            set.addListener(new HideTwoViewsListener(this));
            set.setDuration(300).start();
        } else {
            firstPanel.setVisibility(View.VISIBLE);
            cameraButton.setVisibility(View.VISIBLE);
            firstView.setVisibility(View.VISIBLE);
            secondView.setVisibility(View.VISIBLE);
            ObjectAnimator show = ObjectAnimator.ofFloat(firstPanel, "alpha", 0f, 1f);
            show.addListener(new AnimationEndResetListener(this));
            show.setDuration(300).start();
        }
    }

    /**
     * Order matters here. loadTopic fills detail and adapter. initViews then attaches the
     * adapter only if it is non-null, and bindTopicInfo reads detail.
     */
    public void init() {

        app = (BestApplication) getApplication();
        // The handler exists before loadTopic sends the request, whose answer may come at once.
        handler = new DetailHandler(this);
        loadTopic();
        initViews();
        refreshLayout.setColorSchemeResources(R.color.main_color);
    }

    /**
     * Puts the photos of the last answer into the list: a refresh above the ones shown, a further
     * page below them.
     */
    void applyPendingItems() {
        // A message without a new batch, such as one for an empty answer, leaves the adapter
        // unchanged.
        if (pendingItems == null) {
            return;
        }
        if (pendingMode == MODE_LOAD_MORE) {
            adapter.appendItems(pendingItems);
        } else {
            adapter.prependItems(pendingItems);
        }
        // Clearing the batch keeps a later message from adding the same photos twice.
        pendingItems = null;
    }

    public void initViews() {
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        this.backButton = (RelativeLayout) this.findViewById(R.id.exploredetail_back);
        this.titleView = (TextView) findViewById(R.id.exploredetail_title);
        this.refreshLayout = (RefreshLayout) this.findViewById(R.id.exploredetail_refresh);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        listView = (ListView) findViewById(R.id.exploredetail_list);
        // adapter is null only when loadTopic failed before creating it, and the list then has no
        // adapter.
        if (adapter != null) {
            this.listView.setAdapter(adapter);
        }

        // Inflated without a parent, so the header root's own layout params are not applied.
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
        // Both prize images share one square of half the screen width, e.g. 360 by 360 on a 720
        // pixel wide screen.
        int width = DisplayUtil.getScreenWidth(this) / 2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        image1View.setLayoutParams(layoutParams);
        image2View.setLayoutParams(layoutParams);
        // bindTopicInfo needs screenWidth and the header views found above, so it must stay after
        // them.
        bindTopicInfo();
        this.listView.addHeaderView(headerView);

        toolbarTitle = (TextView) findViewById(R.id.exploredetail_title);
        joinButton = (RelativeLayout) findViewById(R.id.exploredetail_join);

        // Both clicks reach onClick of this activity, which tells them apart by id.
        backButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);

    }

    /**
     * Parses the topic, creates the empty photo adapter, and requests the first page of joined
     * photos for detail.id.
     */
    public void loadTopic() {
        // The extra holds the topic JSON, with the topic object under the key topic.
        String data = getIntent().getStringExtra("data");

        try {
            this.topicJson = new JSONObject(data);

            detail = AppUtils.parseNestedObject(topicJson, "topic", ContestInfo.class);
            Map<String, String> map = new HashMap<String, String>();
            map.put("topic_id", detail.id);
            // loading is set before the first page is asked for, so refresh and load-more wait for
            // it.
            loading = true;
            // The adapter starts with no photos. The first answer fills it through the handler.
            adapter = new ExploreAdapter(this, null, DisplayUtil.getScreenWidth(this));
            Http.post(AppUtils.buildApiUrl("/explore/topicJoinDetail/1.0"), map, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the header from detail. The two prize image clicks and the avatar click each get their
     * own listener.
     */
    private void bindTopicInfo() {
        titleView.setText(detail.title);
        joinCountView.setText(detail.participator_count + " 人参加");
        String text = AppUtils.formatTimeUntil(detail.time_end, true);
        timeView.setText("还剩 " + text);
        itemNameView.setText(detail.initiator_name);
        headTitleView.setText(detail.title);
        // A null description leaves the text view as the layout set it.
        if (detail.description != null) {
            descriptionView.setText(detail.description);
        }

        // The banner and its cover take the full width and half as much height, e.g. 1080 by 540.
        bgView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth / 2));
        bgCoverView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth / 2));

        Glide.with(this).load(AppUtils.buildImageUrl(AppUtils.ImageType.TOPIC_THUMBNAIL, detail.photo_id)).centerCrop().into(bgView);
        Glide.with(this).load(AppUtils.buildImageUrl(AppUtils.ImageType.AVATAR, detail.initiator_avatar_id))
                .transform(new CircleCropTransformation(this)).into(headImageView);

        // A prize image is shown only for a non-null entry in prizes and is loaded from
        // prizes_uuid at the same index. Otherwise the view keeps its layout visibility.
        if (detail.prizes != null){
            if (detail.prizes.length > 0 && detail.prizes[0] != null){
                image1View.setVisibility(View.VISIBLE);
                Glide.with(this).load(AppUtils.buildImageUrl(AppUtils.ImageType.PHOTO, detail.prizes_uuid[0]))
                        .into(image1View);
                image1View.setOnClickListener(new PrizeFirstClickListener(this));
            }
            if (detail.prizes.length > 1 && detail.prizes[1] != null){
                image2View.setVisibility(View.VISIBLE);
                Glide.with(this).load(AppUtils.buildImageUrl(AppUtils.ImageType.PHOTO, detail.prizes_uuid[1]))
                        .into(image2View);
                image2View.setOnClickListener(new PrizeSecondClickListener(this));
            }
        }
        headImageView.setOnClickListener(new InitiatorClickListener(this));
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
                // Stops playback before leaving, as onBackPressed does.
                MediaPlayService.stopPlayback();
                finish();
                break;
            case R.id.exploredetail_join:
                // The play state is reset and then given the topic id and the title with a
                // trailing space, so the camera screen starts from this topic.
                PlayStateHolder.reset();
                PlayStateHolder.getMusicState().setTopicId(detail.id);
                PlayStateHolder.getMusicState().setText(detail.title + " ");
                Intent data = new Intent();

                // API 21 and above get Camera2Activity and older devices get CameraActivity. Both
                // receive caller 1.
                if (Build.VERSION.SDK_INT >= 21) {
                    data.setClass(this, Camera2Activity.class);
                    data.putExtra("caller", 1);
                } else {
                    data.setClass(this, CameraActivity.class);
                    data.putExtra("caller", 1);
                }
                startActivity(data);
                // This screen is finished once the camera screen is started.
                finish();
                break;
        }
        // Reached for every id, including after finish.
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(tag, "requestCod=" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoad() {
        Log.d("onLoad: ", String.valueOf(loading));
        if (!loading) {
            // With no photos there is no previous_id anchor, so the footer is stopped and nothing
            // is sent.
            if (this.adapter == null || this.adapter.getDataList().size() <= 0) {
                refreshLayout.setLoading(false);
                return;
            }

            // The last photo's id anchors the next page. With 10 photos this reads index 9.
            previousId = ((PhotoItem) this.adapter.getDataList().get(adapter.getDataList().size() - 1)).photo_id;
            loading = true;
            requestMode = MODE_LOAD_MORE;
            Map<String, String> map = new HashMap<String, String>();
            map.put("topic_id", detail.id);
            map.put("previous_id", previousId);
            Http.post(AppUtils.buildApiUrl("/explore/topicJoinDetail/1.0"), map, this);
        } else {
            refreshLayout.setLoading(false);
        }
    }

    @Override
    public void onRefresh() {
        if (!loading) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("topic_id", detail.id);
            // With photos shown, the first one's id is sent as next_id. With none, the request
            // carries only topic_id, like the first load.
            if (this.adapter != null && this.adapter.getDataList().size() > 0) {
                nextId = ((PhotoItem) this.adapter.getDataList().get(0)).photo_id;
                loading = true;
                requestMode = MODE_REFRESH;
                map.put("next_id", nextId);
                Http.post(AppUtils.buildApiUrl("/explore/topicJoinDetail/1.0"), map, this);
            } else {

                loading = true;
                requestMode = MODE_REFRESH;

                Http.post(AppUtils.buildApiUrl("/explore/topicJoinDetail/1.0"), map, this);
            }
        } else {
            // A refresh while a request runs only stops the spinner.
            refreshLayout.setRefreshing(false);

        }

    }

    @Override
    public void onSuccess(String tag, JSONObject response) throws JSONException {
        Log.d("response data", response.toString());
        // The path is checked before ok, so answers for any other path are ignored and send no
        // message.
        if (tag.endsWith("/explore/topicJoinDetail/1.0")) {
            if (response.getBoolean("ok")) {

                ArrayList<PhotoItem> items = (ArrayList<PhotoItem>) AppUtils.parseNestedList(response, "items", PhotoItem.class);
                // An empty refresh is handled like a full one (message 0). An empty further page
                // sends message 1, which turns load-more off.
                if (items != null && items.size() > 0) {
                    pendingItems = items;
                    pendingMode = requestMode;
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(requestMode == MODE_LOAD_MORE ? 1 : 0);
                }
            } else {
                // A reply without ok sends message 2, the same as a failed request.
                handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void onFailure() {
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onBackPressed() {
        // Leaves the screen the same way as the back button, stopping playback first.
        MediaPlayService.stopPlayback();
        super.onBackPressed();
    }
}
