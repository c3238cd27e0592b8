/*
 * Runs the explore tab: a pull-to-refresh article list under a head with banners, four topic slots
 * and two news slots. Every request goes through Http.post with this fragment as the callback;
 * onSuccess routes by url suffix, stores the parsed data in fields and posts a message code to
 * handler, and onFailure posts the article-failure code. setupBanner, setupHeadItems and
 * setupNewsItems each end by posting the next request, so when they run in turn they fetch
 * banners, topics, news and then the first article page. previousId and loading are shared by
 * refresh, load-more and onSuccess to tell a first page from a next page.
 */
package im.best.ui.mainview.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.DisplayUtil;
import im.best.common.util.UrlRouter;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.model.BannerInfo;
import im.best.model.NewsItem;
import im.best.model.TopicBanner;
import im.best.settings.Prefs;
import im.best.ui.base.BaseFragment;
import im.best.ui.base.widget.BannerRefreshLayout;
import im.best.ui.base.widget.ExploreListView;
import im.best.ui.explore.activity.ExploreDetailActivity;
import im.best.ui.invite.activity.InviteActivity;
import im.best.ui.mainview.activity.MainViewActivity;
import im.best.ui.mainview.adapter.ArticleListAdapter;
import im.best.ui.mainview.listener.GridSelectListener;
import im.best.ui.news.activity.NewsListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 程序主界面Mainview探恋模块根视图片段
* */
public class MainExploreListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, JsonCallback, BannerRefreshLayout.OnLoadListener {
    private View rootView;

    // 控件相关
    private RelativeLayout titleLayout;
    ExploreListView listView;
    ArticleListAdapter adapter;
    private GridSelectListener listener;

    View headView;
    @Bind(R.id.news_more)
    RelativeLayout newsMore;
    @Bind(R.id.main_explore_news_items_img)
    ImageView newsImg1;
    @Bind(R.id.main_explore_news_items_text)
    TextView newsText1;
    @Bind(R.id.main_explore_news1_rl)
    RelativeLayout newsRl1;
    @Bind(R.id.main_explore_news_items_img2)
    ImageView newsImg2;
    @Bind(R.id.main_explore_news_items_text2)
    TextView newsText2;
    @Bind(R.id.main_explore_news2_rl)
    RelativeLayout newsRl2;
    /**
     * Receives the message codes below from onSuccess and onFailure.
     */
    private Handler handler;
    /**
     * Message codes sent to handler; FIRST and MORE differ only by whether previousId was null
     * when the article page arrived.
     */
    private static final int HANDLER_ARTICLE_FIRST = 0;
    private static final int HANDLER_ARTICLE_MORE = 1;
    private static final int HANDLER_ARTICLE_FAIL = 2;
    private static final int HANDLER_BANNER_LOAD = 3;
    private static final int HANDLER_HEADITEM_LOAD = 4;
    private static final int HANDLER_NEWSITEM_LOAD = 5;

    // 数据相关
    JSONObject response;
    /**
     * Last topic response, read by setupHeadItems; newsResponse is likewise read by
     * setupNewsItems. Each is overwritten by the next response of its kind.
     */
    JSONObject topicResponse;
    JSONObject newsResponse;
    @Bind(R.id.main_explore_head_items_img)
    ImageView itemsImg1;
    @Bind(R.id.main_explore_head_items_text)
    TextView itemsText1;
    @Bind(R.id.main_explore_head_items_img1)
    ImageView itemsImg2;
    @Bind(R.id.main_explore_head_items_text1)
    TextView itemsText2;
    @Bind(R.id.main_explore_head_items_img3)
    ImageView itemsImg3;
    @Bind(R.id.main_explore_head_items_text3)
    TextView itemsText3;
    @Bind(R.id.main_explore_head_items_img4)
    ImageView itemsImg4;
    BannerRefreshLayout refreshLayout;
    ConvenientBanner banner;
    private RelativeLayout dialogView;
    private ImageView loadingImg;
    private RelativeLayout moreLayout;
    private RelativeLayout inviteLayout;
    private String logTag = "MainExploreListFragment";
    private boolean refreshable = true;


    public void setListener(GridSelectListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshable() {
        return refreshable;
    }

    /**
     * Null means the next article response is a first page; onRefresh resets it and onLoadMore
     * sends it as previous_id. Example: right after a refresh it is null, so the reply is posted
     * as HANDLER_ARTICLE_FIRST.
     */
    String previousId = null;
    /**
     * Set by onRefresh and onLoadMore; while it is true both return without sending anything, so
     * these two never start a second article request.
     */
    boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_explore, null);
        initViews();
        // Created after initViews; onSuccess and onFailure post to it, so it must exist before any
        // response arrives.
        handler = new ExploreListHandler(this);
        return rootView;
    }

    /**
     * Shows the spinner and starts the request chain with the banner list.
     */
    private void startLoading() {
        showLoading();
        requestBanners();
    }

    private void requestBanners() {
        final String url = AppUtils.buildApiUrl("/banner/list/1.0");
        Http.post(url, null, this);
    }

    private ArrayList<BannerInfo> banners = new ArrayList<>();

    /**
     * Keeps the order of items, so banner page i shows banners.get(i), the same entry onItemClick
     * opens for position i.
     */
    private List<String> extractImageUrls(ArrayList<BannerInfo> items) {
        List<String> imageUrls = new ArrayList<>();
        for (BannerInfo info : items) {
            imageUrls.add(info.image_url);
        }
        return imageUrls;
    }

    final void setupBanner() {
        // With no banners no banner view is built, but the topic request below is still posted, so
        // the head chain goes on.
        if (banners != null && banners.size() > 0) {
            this.banner = new ConvenientBanner<>(getActivity());
            this.banner.setMinimumHeight(DisplayUtil.dpToPx(getActivity(), 160));

            this.banner.setPages(new BannerHolderCreator(this), extractImageUrls(banners))
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setOnItemClickListener(this);

            GrowingIO.getInstance().trackBanner(this.banner, banners);
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("type", "1");
        final String url1 = AppUtils.buildApiUrl("/recommend/topic/1.0");
        Http.post(url1, data, this);
    }

    /**
     * Reads the topic response stored last. Slots 1 to 3 get a title and an image, slot 4 gets an
     * image only. Slots without an entry are left as they were.
     */
    final void setupHeadItems() {
        //找到response JSONObject 项目中的items
        ArrayList<TopicBanner> items = (ArrayList<TopicBanner>) AppUtils.parseNestedList(topicResponse,
                "items", TopicBanner.class);
        // With a null or empty list the news request below is still posted, so the chain does not
        // stop at the topics.
        if (items != null && items.size() > 0) {
            TopicBanner headItem = items.get(0);
            bindHeadItem(itemsText1, itemsImg1, headItem);

            // Short lists give null here, which bindHeadItem skips; with two entries, slots 3 and
            // 4 keep their old content.
            headItem = items.size() > 1 ? items.get(1) : null;
            bindHeadItem(itemsText2, itemsImg2, headItem);

            headItem = items.size() > 2 ? items.get(2) : null;
            bindHeadItem(itemsText3, itemsImg3, headItem);

            headItem = items.size() > 3 ? items.get(3) : null;
            if (headItem != null) {
                Glide.with(this).load(headItem.img_url).centerCrop()
                        .into(itemsImg4);
                // Slot 4 opens through ExploreHeaderClickListener instead of a LinkClickListener
                // bound to its entry.
                itemsImg4.setOnClickListener(new ExploreHeaderClickListener(this));
            }
        }
        final String url2 = AppUtils.buildApiUrl("/recommend/news/1.0");
        Http.post(url2, null, this);
    }

    /**
     * Each news slot takes one entry. A slot without an entry is left as it was.
     */
    final void setupNewsItems() {
        //拿到对应的NewsItem
        ArrayList<NewsItem> items = (ArrayList<NewsItem>) AppUtils.parseNestedList(newsResponse,
                "items", NewsItem.class);

        if (items != null && items.size() > 0) {
            // Usable width is the screen width less 15 dp, and each news image is a square of half
            // that. Example: a 1080 px screen with dpToPx returning 45 gives 1035, and integer
            // division makes each side 517 px.
            int screenWidth = DisplayUtil.getScreenWidth(getActivity()) - DisplayUtil.dpToPx(getActivity(), 15);

            // The two news rows and the more button all route to this fragment's onClick, where
            // only news_more has its own case.
            newsRl1.setOnClickListener(this);
            newsRl2.setOnClickListener(this);
            newsMore.setOnClickListener(this);
            // One LayoutParams object is set on both images, so they share a size and any change
            // to it affects both.
            RelativeLayout.LayoutParams newsParam = new RelativeLayout.LayoutParams(screenWidth / 2, screenWidth / 2);

            newsImg1.setLayoutParams(newsParam);
            newsImg2.setLayoutParams(newsParam);

            NewsItem item = items.get(0);
            bindNewsItem(newsText1, newsImg1, item);

            item = items.size() > 1 ? items.get(1) : null;
            bindNewsItem(newsText2, newsImg2, item);


        }

        /*====================请求探恋文章列表==========================*/
        final String url = AppUtils.buildApiUrl("/article/list/1.0");
        // This article request neither checks nor sets loading and sends no previous_id; with
        // previousId still null the reply is posted as HANDLER_ARTICLE_FIRST.
        Http.post(url, null, this);
    }

    /**
     * Binds one topic slot: title text, centre-cropped image and a click listener bound to that
     * entry. A null entry leaves the slot unchanged.
     */
    private void bindHeadItem(TextView textView, final ImageView imageView, TopicBanner headItem) {
        if (headItem != null) {
            textView.setText(headItem.title);
            Glide.with(this).load(headItem.img_url).centerCrop()
                    .into(imageView);
            imageView.setOnClickListener(new LinkClickListener(this, headItem));
        }
    }

    /**
     * Same as bindHeadItem for a news slot, showing the introduction instead of a title.
     */
    private void bindNewsItem(TextView textView, final ImageView imageView, final NewsItem newsItem) {
        if (newsItem != null) {
            textView.setText(newsItem.introduction);
            Glide.with(this).load(newsItem.img_url).centerCrop()
                    .into(imageView);
            imageView.setOnClickListener(new NewsClickListener(this, newsItem));
        }
    }

    // 初始化控件
    private void initViews() {

        refreshLayout = (BannerRefreshLayout) rootView.findViewById(R.id.main_group_refreshlist);
        refreshLayout.setColorSchemeResources(R.color.main_color);

        titleLayout = (RelativeLayout) rootView.findViewById(R.id.main_group_titile);
        listView = (ExploreListView) rootView.findViewById(R.id.main_group_list);
        dialogView = (RelativeLayout) rootView.findViewById(R.id.dialog_view);
        loadingImg = (ImageView) rootView.findViewById(R.id.img);
        // Hidden at the start so that the GONE check in showLoading lets the first call show it.
        dialogView.setVisibility(View.GONE);
        // The head is inflated on its own with no parent, and the @Bind fields are filled from it,
        // not from rootView.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.explore_main_head, null);
        ButterKnife.bind(this, headView);
        // moreLayout is looked up in the head, while inviteLayout and titleLayout come from the
        // root layout.
        moreLayout = (RelativeLayout) headView.findViewById(R.id.explore_more);
        inviteLayout = (RelativeLayout) rootView.findViewById(R.id.main_explore_invite);
        moreLayout.setOnClickListener(new ExploreActionClickListener(this));
        inviteLayout.setOnClickListener(this);
        titleLayout.setOnClickListener(this);

        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    public void checkRefresh() {
        // An empty list means nothing has loaded yet, so the full chain starts. A positive score
        // from Prefs then also triggers onRefresh, so both can run in one call.
        if (listView.getChildCount() == 0) {
            startLoading();
        }
        if (Prefs.getScoreE() > 0) {
            onRefresh();
        }
    }

    public void showLoading() {
        // The visibility check makes repeat calls do nothing, so the animation is not restarted
        // while shown; hideLoading mirrors this.
        if (dialogView != null && dialogView.getVisibility() == View.GONE) {
            dialogView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.load_animation);
            loadingImg.startAnimation(animation);
        }
    }


    public void hideLoading() {
        if (dialogView != null && dialogView.getVisibility() == View.VISIBLE) {
            dialogView.setVisibility(View.GONE);
            loadingImg.clearAnimation();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the @Bind head fields, so the setup methods need a new onCreateView before they
        // can run again.
        ButterKnife.unbind(this);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only three ids have a case; the news rows and any other click fall to default and then
        // reach super.onClick.
        switch (v.getId()) {
            case R.id.news_more:
                Intent intent = new Intent(getActivity(), NewsListActivity.class);
                getActivity().startActivity(intent);

                break;

            case R.id.main_explore_invite:
                intent = new Intent();
                intent.setClass(getActivity(), InviteActivity.class);
                startActivity(intent);

                break;

            case R.id.main_group_titile:
                // Needs setListener to have been called; sends where 1 and position 2 to the
                // listener.
                listener.onGridSelected(1, 2);
                break;
            default:
                break;
        }
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    public void onLoadMore() {
        // Sends previousId as previous_id; when it is non-null the reply is posted as
        // HANDLER_ARTICLE_MORE.
        if (!loading) {
            loading = true;
            Map<String, String> data = new HashMap<>();
            data.put("previous_id", previousId);
            final String url = AppUtils.buildApiUrl("/article/list/1.0");
            Http.post(url, data, this);
        }
    }

    @Override
    public void onRefresh() {
        if (!loading) {
            loading = true;
            // Resetting previousId makes the reply a first page. A positive score is cleared and
            // the activity's badges are redrawn; the host must be a MainViewActivity for the cast.
            previousId = null;
            final String url = AppUtils.buildApiUrl("/article/list/1.0");
            Http.post(url, null, this);
            if (Prefs.getScoreE() > 0) {
                Prefs.setScoreE(0);
                ((MainViewActivity) getActivity()).refreshBadges();
            }
        }

    }

    @Override
    public void onSuccess(String url, JSONObject response) throws JSONException {
        // An article page with ok false is reported like a failure; other responses with ok false
        // are ignored. getBoolean throws JSONException if "ok" is missing.
        if (response.getBoolean("ok")) {
            // Routing goes only by the url's ending, so each endpoint built with buildApiUrl must
            // end with exactly one of these paths.
            if (url.endsWith("/banner/list/1.0")) {
                ArrayList<BannerInfo> items = (ArrayList<BannerInfo>) AppUtils.parseNestedList(response, "items", BannerInfo.class);
                // A missing items list leaves banners as it was and sends no message.
                if (items != null) {
                    banners = items;
                    handler.sendEmptyMessage(HANDLER_BANNER_LOAD);
                }
            } else if (url.endsWith("/article/list/1.0")) {
                // Article responses write this field, while topic and news responses have their
                // own. The handler step reads whichever was stored last.
                this.response = response;
                if (previousId == null) {
                    handler.sendEmptyMessage(HANDLER_ARTICLE_FIRST);
                } else {
                    handler.sendEmptyMessage(HANDLER_ARTICLE_MORE);
                }
            } else if (url.endsWith("/explore/topicDesc/1.0")) {
                Intent intent = new Intent(getActivity(), ExploreDetailActivity.class);
                intent.putExtra("data",
                        !(response instanceof JSONObject) ? response.toString()
                        : NBSJSONObjectInstrumentation.toString((JSONObject) response));
                startActivity(intent);
            } else if (url.endsWith("/recommend/topic/1.0")) {
                this.topicResponse = response;
                handler.sendEmptyMessage(HANDLER_HEADITEM_LOAD);
            } else if (url.endsWith("/recommend/news/1.0")) {
                this.newsResponse = response;
                handler.sendEmptyMessage(HANDLER_NEWSITEM_LOAD);
            }
        } else if (url.endsWith("/article/list/1.0")) {
            handler.sendEmptyMessage(HANDLER_ARTICLE_FAIL);
        }
    }


    @Override
    public void onFailure() {
        // Failures carry no url, so a failed banner, topic or news request is also posted as the
        // article-failure code.
        handler.sendEmptyMessage(HANDLER_ARTICLE_FAIL);
    }

    @Override
    public void onItemClick(int position) {
        // Positions beyond the banner list are ignored; a new UrlRouter is built for the link and
        // not kept.
        if (banners.size() > position) {
            new UrlRouter(getActivity(), banners.get(position).link_url);
        }
    }

}
