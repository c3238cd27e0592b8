/*
 * Runs the home picture tab: two PageView pages, featured at index 0 and concern at index 1, are
 * stacked in one container, and a radio group switches between them. Pull-to-refresh and load-more
 * on either page call onRefresh and onLoad, which post to the endpoint for currentTab. onSuccess
 * keeps the payload in responseJson and sends the handler the tab index as its message code, or 2
 * on failure, while requestMode lets isRefresh callers tell a refresh from a load-more. The top
 * bar has invite and music buttons plus first-run overlays stepped by Prefs ScoreF, and the music
 * button toggles sound through MediaPlayService. Page view tags carry music and video paths that
 * restoreTagFromPage copies into shared static playback state.
 */
package im.best.ui.mainview.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.DisplayUtil;
import im.best.common.util.PlayStateHolder;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.event.FollowStateEvent;
import im.best.model.PhotoItem;
import im.best.service.MediaPlayService;
import im.best.settings.Prefs;
import im.best.ui.base.BaseFragment;
import im.best.ui.base.widget.PageView;
import im.best.ui.base.widget.RefreshLayout;
import im.best.ui.invite.activity.InviteActivity;
import im.best.ui.mainview.controller.PhotoItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPicListFragment extends BaseFragment     implements SwipeRefreshLayout.OnRefreshListener, JsonCallback,
        RefreshLayout.OnLoadListener{
    private String logTag = "MainPicListFragment";
    /**
     * Stays true until loadFeatured has run once; after that, loadFeatured only fetches when the
     * featured page has no items.
     */
    private boolean firstLoad = true;
    private View rootView;
    private LinearLayout titleLayout;
    private ImageView musicImg;
    private RelativeLayout inviteLayout;
    private RelativeLayout musicLayout;
    private LinearLayout uploadLayout;
    private ImageView uploadImg;
    private ProgressBar uploadProgress;
    private RadioGroup titleGroup;
    private RelativeLayout pageContainer;
    List<PageView> pages;
    private ImageView spinnerImg;
    private RelativeLayout inviteFirstLayout;
    private RelativeLayout musicSwitchFirstLayout;
    private int pageIndex = 0;
    private Handler handler;
    /**
     * Holds the payload of the latest successful response for either tab. A later response
     * replaces it, and the handler message carries only the tab index.
     */
    JSONObject responseJson;
    /**
     * Either refreshMode or loadMoreMode; onRefresh and onLoad set it before posting, and
     * isRefresh reads it.
     */
    int requestMode;
    /**
     * featuredPreviousId and concernPreviousId are sent as previous_id by onLoad; featuredId and
     * concernId are taken from the first listed item when a refresh starts.
     */
    String featuredId, concernId, featuredPreviousId, concernPreviousId;

    /**
     * These are compile-time constants, so they can serve as case labels in the switches on
     * currentTab.
     */
    public final String featuredTab = "featured", concernTab = "concern";

    /**
     * Must not be null, since every switch on it would then throw NullPointerException.
     */
    public String currentTab = featuredTab;

    /**
     * Used both as an index into pages and as the handler message code; the failure code 2 equals
     * thirdTabIndex, which has no page.
     */
    private final int featuredTabIndex = 0, concernTabIndex = 1, thirdTabIndex = 2;
    private final int refreshMode = 0, loadMoreMode = 1;
    /**
     * Shared by buildTags and restoreTagFromPage; buildTags replaces it with a new list on each
     * call.
     */
    ArrayList<String> pageTags = new ArrayList<String>();
    /**
     * Gate for onRefresh: a swipe posts a request only while this is false, and then sets it.
     * loadFeatured sets it too.
     */
    boolean refreshStarted = false;

    private void initViews() {
        // initPages must run before anything that reads pages, such as loadFeatured, showConcern
        // or restoreTagFromPage.
        initTopEntries();
        initUploadViews();
        initPages();
        handler = new PicListHandler(this);
    }

    private void updateEntries() {
        // Example: ScoreF 0 shows the invite overlay, 1 shows the music overlay, and any other
        // value hides both. onClick moves it from 0 to 1 on the invite tap and from 1 to 2 on the
        // music tap.
        if (Prefs.getScoreF() == 0) {
                inviteFirstLayout.setVisibility(View.VISIBLE);
                musicSwitchFirstLayout.setVisibility(View.GONE);
        } else if (Prefs.getScoreF() == 1) {
            inviteFirstLayout.setVisibility(View.GONE);
            musicSwitchFirstLayout.setVisibility(View.VISIBLE);
        } else {
            inviteFirstLayout.setVisibility(View.GONE);
            musicSwitchFirstLayout.setVisibility(View.GONE);
        }
    }

    private void initTopEntries() {
        // initViews runs on every onCreateView, while unregister happens only in onDestroy. The
        // guard avoids a second register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        inviteFirstLayout = (RelativeLayout) rootView.findViewById(R.id.invite_first_rl);
        musicSwitchFirstLayout = (RelativeLayout) rootView.findViewById(R.id.music_all_switch_first_rl);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.main_pic_title);
        inviteLayout = (RelativeLayout) rootView.findViewById(R.id.main_pic_invite);
        musicLayout = (RelativeLayout) rootView.findViewById(R.id.main_pic_music);
        musicImg = (ImageView) rootView.findViewById(R.id.main_pic_music_img);
        TextView tv=(TextView)rootView.findViewById(R.id.textView1);

        AppUtils.applyCustomFont(getActivity(), tv);
        // The stored sound setting is applied at start: enabled resumes background music with the
        // on icon, disabled stops playback with the off icon.
        if(Prefs.isSoundEnabled())
        {
            musicImg.setImageResource(R.drawable.music_on);
            MediaPlayService.resumeBgm();
        }
        else {
            musicImg.setImageResource(R.drawable.music_off);
            MediaPlayService.stopPlayback();
        }
        updateEntries();
        inviteLayout.setOnClickListener(this);
        musicLayout.setOnClickListener(this);

        titleGroup = (RadioGroup) rootView.findViewById(R.id.main_pic_radio_group);
        titleGroup.setOnCheckedChangeListener(new MainPicTabListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onDestroy(){
        // Registration outlives onDestroyView and ends only here, paired with the register in
        // initTopEntries.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FollowStateEvent event){
            // Follow changes only affect the concern feed, so the refresh runs only while that tab
            // is current.
            if (concernTab.equals(currentTab)) {
                refreshCurrentPage();
            }
    }
    public void restoreTagFromPage() {
        // Each page's view tag is expected to be the two-item list from buildTags, music path
        // first and video path second. A page without a tag clears both shared paths, and a
        // shorter list would throw IndexOutOfBoundsException.
        switch (currentTab) {
            case featuredTab:
                pageTags = (ArrayList<String>) pages.get(featuredTabIndex).getView().getTag();
                if (pageTags != null) {
                    MediaPlayService.nextFilePath = pageTags.get(0);
                    RefreshLayout.currentVideoPath = pageTags.get(1);
                }
                else {
                    MediaPlayService.nextFilePath = null;
                    RefreshLayout.currentVideoPath = null;
                }
                break;
            case concernTab:
                pageTags = (ArrayList<String>) pages.get(concernTabIndex).getView().getTag();
                if (pageTags != null) {
                    MediaPlayService.nextFilePath = pageTags.get(0);
                    RefreshLayout.currentVideoPath = pageTags.get(1);
                }
                else {
                    MediaPlayService.nextFilePath = null;
                    RefreshLayout.currentVideoPath = null;
                }
                break;
        }
    }

    public ArrayList<String> buildTags(String musicTag, String videoTag) {
        // The returned list is the same object now stored in pageTags; a later call replaces the
        // field but not a list already handed out.
        pageTags = new ArrayList<String>();
        pageTags.add(musicTag);
        pageTags.add(videoTag);
        return pageTags;
    }

    public void showConcern() {
        currentTab = concernTab;
        MediaPlayService.stopMusic();
        // The concern feed is fetched only while its page has no adapter; later switches just show
        // the existing content.
        if(pages.get(concernTabIndex).getAdapter()==null){
            loadConcern();
        }
        pages.get(featuredTabIndex).getView().setVisibility(View.GONE);
        pages.get(concernTabIndex).getView().setVisibility(View.VISIBLE);

        // RadioGroup.check fires the group's checked-change listener when the selection actually
        // changes.
        titleGroup.check(R.id.main_pic_title_care);
    }
    private void initUploadViews() {
        uploadLayout = (LinearLayout) rootView.findViewById(R.id.main_pic_imgupload_layout);
        uploadImg = (ImageView) rootView.findViewById(R.id.main_pic_imgupload_img);
        uploadProgress = (ProgressBar) rootView.findViewById(R.id.main_pic_imgupload_progressBar);
        // Progress values are therefore percentages from 0 to 100.
        uploadProgress.setMax(100);
    }

    private void initPages() {
        pageContainer = (RelativeLayout) rootView.findViewById(R.id.main_pic_layout);
        spinnerImg = new ImageView(getActivity());

        pages = new ArrayList<PageView>();
        // The first page is the featured page and the second the concern page, matching
        // featuredTabIndex and concernTabIndex.
        pages.add(new PageView(getActivity(), true, this));
        pages.add(new PageView(getActivity(), this));

        for (PageView page: pages) {
            page.setOnLoadListener((RefreshLayout.OnLoadListener) this);
            page.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) this);
            page.getView().setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            pageContainer.addView(page.getView());
        }

        // The spinner is a square a tenth of the screen width, for example 108 by 108 px on a 1080
        // px screen. It is centred and added after the pages, so it draws above them.
        RelativeLayout.LayoutParams spinnerImgParams = new RelativeLayout.LayoutParams(
                (int) (DisplayUtil.getScreenWidth(getActivity()) * 0.1),
                (int) (DisplayUtil.getScreenWidth(getActivity()) * 0.1));
        spinnerImgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        spinnerImg.setLayoutParams(spinnerImgParams);
        pageContainer.addView(spinnerImg);

        pages.get(featuredTabIndex).getView().setVisibility(View.VISIBLE);
        pages.get(concernTabIndex).getView().setVisibility(View.GONE);

        // setOnScrollChangeListener exists only from API level M, so older devices get no scroll
        // listener here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pageContainer.setOnScrollChangeListener(new ScrollListener(this));
        }
    }



    public void loadConcern() {
        pages.get(concernTabIndex).startLoading();
        Http.post(AppUtils.buildApiUrl("/homepage/concern/1.0"), null, this);
    }

    public void loadFeatured() {
        // Fetches on the first call and afterwards only when isPageEmpty finds no featured items,
        // switching currentTab back to featured. The request is posted with no parameters.
        if(firstLoad || isPageEmpty()) {
            currentTab = featuredTab;
            firstLoad = false;
            refreshStarted = true;
            requestMode = loadMoreMode;
            Log.i(logTag, "goRefresh");
            pages.get(featuredTabIndex).startLoading();
            Http.post(AppUtils.buildApiUrl("/homepage/featured/1.0"), null, this);
        }
    }

    public void refreshCurrentPage() {
        switch (currentTab) {
            case featuredTab:
                // Both branches show the spinner on the current page before onRefresh, which stops
                // it again when refreshStarted is already set.
                pages.get(featuredTabIndex).setRefreshing(true);
                onRefresh();
                break;
            case concernTab:
                pages.get(concernTabIndex).setRefreshing(true);
                onRefresh();
                break;
        }
    }

    public boolean isRefresh() {
        return requestMode == refreshMode;
    }

    public boolean isPageEmpty() {
        // Checks each level in order, so it can run before initPages fills pages; a missing list,
        // page or adapter, or zero items, all count as empty.
        return pages == null
                || pages.size() == 0
                || pages.get(featuredTabIndex) == null
                || pages.get(featuredTabIndex).getAdapter() == null
                || pages.get(featuredTabIndex).getAdapter().getCount() == 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_pic, null);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.main_pic_invite:
                // While the invite overlay is hidden, the tap opens InviteActivity; while it is
                // shown, the tap only moves ScoreF from 0 to 1, which swaps to the music overlay.
                if(inviteFirstLayout.getVisibility()==View.GONE){
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), InviteActivity.class);
                    startActivity(intent);
                }
                else {
                    Prefs.setScoreF(1);
                    updateEntries();
                }
                break;
            case R.id.main_pic_music:
                // With its overlay hidden, the tap flips the sound setting, icon and playback.
                // With the overlay shown, it sets ScoreF to 2, hides both overlays and sets
                // PhotoItemView.tipPending.
                if(musicSwitchFirstLayout.getVisibility()==View.GONE){
                    if(Prefs.isSoundEnabled()){
                        Prefs.setSoundEnabled(false);
                        musicImg.setImageResource(R.drawable.music_off);
                        MediaPlayService.stopPlayback();
                    }
                    else{
                        Prefs.setSoundEnabled(true);
                        musicImg.setImageResource(R.drawable.music_on);
                        MediaPlayService.resumeBgm();
                        // After resuming, RefreshLayout's current music path is queued as
                        // MediaPlayService's next file.
                        MediaPlayService.nextFilePath = RefreshLayout.currentMusicPath;
                    }
                }
                else {
                    Prefs.setScoreF(2);
                    updateEntries();
                    PhotoItemView.tipPending = true;
                }
                break;
        }
        // The base class handler runs after the switch for every click.
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onRefresh() {
        // The mode is set first, so isRefresh is true even when the gate below skips the request.
        requestMode = refreshMode;
        Map<String, String> params = new HashMap<String, String>();
        switch (currentTab) {
            case featuredTab:
                if (refreshStarted == false) {
                    refreshStarted = true;

                    if (pages != null
                            && pages.get(featuredTabIndex) != null
                            && pages.get(featuredTabIndex).getAdapter() != null
                            && pages.get(featuredTabIndex).getAdapter().getCount() > 0) {
                        // Records the first listed item's featured_id; the concern branch uses
                        // photo_id instead.
                        featuredId = ((PhotoItem) pages.get(featuredTabIndex).getAdapter().getDataList().get(0)).featured_id;
                    }
                    Http.post(AppUtils.buildApiUrl("/homepage/featured/1.0"), params, this);
                } else {
                    // The gate is already set, so only the spinner is stopped and no request is
                    // sent.
                    pages.get(featuredTabIndex).setRefreshing(false);
                }
                break;
            case concernTab:
                if (refreshStarted == false) {
                    refreshStarted = true;

                    if(pages != null
                            && pages.get(concernTabIndex) != null
                            && pages.get(concernTabIndex).getAdapter() != null
                            && pages.get(concernTabIndex).getAdapter().getCount() > 0) {
                        concernId = ((PhotoItem) pages.get(concernTabIndex).getAdapter().getDataList().get(0)).photo_id;
                    }
                    Http.post(AppUtils.buildApiUrl("/homepage/concern/1.0"), params, this);
                } else {
                    pages.get(concernTabIndex).setRefreshing(false);
                }
                break;

        }
    }

    @Override
    public void onLoad() {
        requestMode = loadMoreMode;
        Map<String, String> params = new HashMap<String, String>();
        switch (currentTab) {
            case featuredTab:
                // previous_id is put in even while the stored id is still null.
                params.put("previous_id", featuredPreviousId);
                Http.post(AppUtils.buildApiUrl("/homepage/featured/1.0"), params, this);
                break;
            case concernTab:
                params.put("previous_id", concernPreviousId);
                Http.post(AppUtils.buildApiUrl("/homepage/concern/1.0"), params, this);
                break;
        }
    }

    @Override
    public void onSuccess(String url, JSONObject json) throws JSONException {
        if (json.getBoolean("ok")) {
            // The checks are separate ifs, but a URL ends with at most one of these suffixes, so
            // at most one message is sent.
            if(url.endsWith("/homepage/featured/1.0")) {
                responseJson = json;
                handler.sendEmptyMessage(featuredTabIndex);
            }
            if (url.endsWith("/homepage/concern/1.0")) {
                responseJson = json;
                handler.sendEmptyMessage(concernTabIndex);
            }
        } else {
            // A false ok is handled like a transport failure and sends message code 2.
            onFailure();
        }
    }

    @Override
    public void onFailure() {
        handler.sendEmptyMessage(2);
    }
    private View uploadView;
    public void showUploadPhoto(){
        // A fresh view is inflated on each call and shows the filtered photo from the current
        // music state; it goes to pages.get(1), the concern page.
        uploadView = View.inflate(getActivity(),R.layout.upload_photo, null);
        ImageView img=(ImageView) uploadView.findViewById(R.id.upload_photo_img);
        img.setImageBitmap(PlayStateHolder.getMusicState().getFilterPhoto());
        pages.get(1).addUploadView(uploadView);
    }
    public void hideUploadPhoto(){
       // Only the view from the most recent showUploadPhoto is passed here, because each show
       // replaces uploadView.
       pages.get(1).removeUploadView(uploadView);
    }

}
