package im.best.ui.base.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import im.best.R;
import im.best.common.util.DisplayUtil;
import im.best.model.PhotoItem;
import im.best.ui.explore.adapter.ExploreAdapter;
import im.best.ui.mainview.fragment.MainPicListFragment;

import java.util.ArrayList;

/**
 * One photo feed page of the main tab (featured or followed): a RefreshLayout around a list of
 * photo rows. Rows moved to the scrap heap stop their videos.
 */
public class PageView {
    private final Context context;
    private final RefreshLayout refreshLayout;
    private final ListView listView;
    private ExploreAdapter adapter;

    public PageView(Context context, MainPicListFragment fragment) {
        this(context, false, fragment);
    }

    /**
     * isMainView marks the featured page, the one that plays the music and video of the row in
     * the middle of the list.
     */
    public PageView(Context context, boolean isMainView, MainPicListFragment fragment) {
        this.context = context;
        refreshLayout = new RefreshLayout(context);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        refreshLayout.setIsMainView(isMainView);
        refreshLayout.picListFragment = fragment;
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setRecyclerListener(new VideoRecycleListener(this));
        refreshLayout.addView(listView, new SwipeRefreshLayout.LayoutParams(
                SwipeRefreshLayout.LayoutParams.MATCH_PARENT, SwipeRefreshLayout.LayoutParams.MATCH_PARENT));
    }

    public View getView() {
        return refreshLayout;
    }

    public View getContentView() {
        return refreshLayout;
    }

    public ExploreAdapter getAdapter() {
        return adapter;
    }

    public void setOnLoadListener(RefreshLayout.OnLoadListener listener) {
        refreshLayout.setOnLoadListener(listener);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    /**
     * The first load: the list is hidden behind the refresh spinner until showLoading.
     */
    public void startLoading() {
        listView.setVisibility(View.INVISIBLE);
        refreshLayout.setRefreshing(true);
    }

    /**
     * A response came: the list shows again.
     */
    public void showLoading() {
        listView.setVisibility(View.VISIBLE);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public void setLoading(boolean loading) {
        refreshLayout.setLoading(loading);
    }

    public void setLoadingMore(boolean loading) {
        refreshLayout.setLoading(loading);
    }

    /**
     * Asks the page's load listener for the next page, as a pull at the end of the list would.
     */
    public void loadMore() {
        refreshLayout.triggerLoad();
    }

    public void clearItems() {
        if (adapter != null) {
            adapter.setItems(new ArrayList<PhotoItem>());
        }
    }

    /**
     * A refresh puts the photos above the ones shown; a further page goes below them.
     */
    public void setItems(ArrayList<PhotoItem> photos, boolean refresh, int requestMode) {
        if (adapter == null) {
            adapter = new ExploreAdapter(context, photos, DisplayUtil.getScreenWidth(context));
            listView.setAdapter(adapter);
            return;
        }
        if (refresh) {
            adapter.prependItems(photos);
        } else {
            adapter.appendItems(photos);
        }
        adapter.notifyDataSetChanged();
    }

    public void addUploadView(View view) {
        listView.addHeaderView(view);
    }

    public void removeUploadView(View view) {
        if (view != null) {
            listView.removeHeaderView(view);
        }
    }
}
