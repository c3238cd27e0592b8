/*
 * Loads the news feed from the server and shows a tapped row image full screen over the list.
 * loadNews posts the list request, adding last_created only for a load-more that has a cursor. The
 * JSON callback keeps a good reply in response and passes each outcome to NewsListHandler as a
 * message code. Each photo event from a row builds a fresh popup holder, and back closes that
 * popup before it leaves the screen.
 */
package im.best.ui.news.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.event.PhotoViewEvent;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.widget.RefreshLayout;
import im.best.ui.news.adapter.NewsAdapter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The news feed: /news/list/1.0 gives the first page (message 0), pull-down reloads it and
 * load-more asks for the items older than lastCreated (message 1). Rows are NewsViews.
 */
public class NewsListActivity extends BaseActivity implements JsonCallback,
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    @Bind(R.id.news_list_back)
    RelativeLayout back;
    @Bind(R.id.news_list)
    ListView listView;
    @Bind(R.id.news_list_refresh)
    RefreshLayout refreshLayout;

    /**
     * Set and checked by loadNews, so a refresh or load-more that arrives while a request is in
     * flight is dropped, not queued.
     */
    boolean loading = false;
    /**
     * The last reply whose ok was true, stored before the message is sent so it is in place when
     * the handler gets it.
     */
    JSONObject response;
    String lastCreated;
    NewsAdapter newsAdapter;
    boolean largeImageMode = false;
    private Handler handler;
    /**
     * Records which kind of request is in flight, because the reply callback carries no such flag.
     */
    private boolean loadingMore = false;
    private NewsListActionHolder actionHolder;

    /**
     * The large image shown over the list when an image of a row is tapped.
     */
    static class NewsListActionHolder {
        PopupWindow popup;
        final NewsListImageModeListener modeListener;

        NewsListActionHolder(NewsListActivity activity, PhotoViewEvent event) {
            modeListener = new NewsListImageModeListener(activity);
            ImageView image = new ImageView(activity);
            image.setBackgroundColor(0xFF000000);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new NewsListClickListener(this));
            Glide.with(activity).load(event.urls.get(event.position)).into(image);
            popup = new PopupWindow(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popup.setOnDismissListener(new NewsListImageDismissListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_list);
        ButterKnife.bind(this);
        // Created before the first request, because onSuccess and onFailure send every outcome
        // through it.
        handler = new NewsListHandler(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        EventBus.getDefault().register(this);
        loadNews(false);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The back button.
     */
    public void onClick() {
        finish();
    }

    @Override
    public void onRefresh() {
        loadNews(false);
    }

    @Override
    public void onLoad() {
        loadNews(true);
    }

    private void loadNews(boolean more) {
        if (loading) return;
        loading = true;
        loadingMore = more;
        Map<String, String> params = new HashMap<>();
        // Before any cursor is known, a load-more sends the same empty form as a refresh.
        if (more && lastCreated != null) params.put("last_created", lastCreated);
        Http.post(AppUtils.buildApiUrl("/news/list/1.0"), params, this);
    }

    /**
     * Scrolls row position so that its reply bar, offset pixels below the row's top, stays in
     * view above the keyboard.
     */
    public void showReplyBar(int position, int offset) {
        // ListView positions count header rows, so those are added; the negative offset puts the
        // row top that many pixels above the list top. Example: position 3, one header and offset
        // 120 give setSelectionFromTop(4, -120).
        listView.setSelectionFromTop(position + listView.getHeaderViewsCount(), -offset);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoView(PhotoViewEvent event) {
        // Each event builds a new holder and popup and replaces the reference to any earlier one.
        actionHolder = new NewsListActionHolder(this, event);
        actionHolder.popup.showAtLocation(listView, Gravity.CENTER, 0, 0);
        actionHolder.modeListener.onLargeImage();
    }

    @Override
    public void onBackPressed() {
        // Back closes the popup only while largeImageMode is set and a holder exists; dismissing
        // it then calls onSmallImage through the dismiss listener.
        if (largeImageMode && actionHolder != null) {
            actionHolder.popup.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onSuccess(String url, JSONObject json) throws JSONException {
        if (json.optBoolean("ok")) {
            response = json;
            // Code 1 is sent only when a load-more finishes and an adapter already exists; a
            // load-more before any page was shown is reported as 0, like a refresh.
            handler.sendEmptyMessage(loadingMore && newsAdapter != null ? 1 : 0);
        } else {
            // A reply whose ok is false or missing gets code -1; a transport failure gets 2.
            handler.sendEmptyMessage(-1);
        }
    }

    @Override
    public void onFailure() {
        handler.sendEmptyMessage(2);
    }
}
