package im.best.ui.base.widget;

/**
 * Hands RefreshLayout's load call on to a BannerRefreshLayout listener.
 */
class BannerLoadListener implements RefreshLayout.OnLoadListener {
    final BannerRefreshLayout.OnLoadListener listener;

    BannerLoadListener(BannerRefreshLayout.OnLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoad() {
        listener.onLoadMore();
    }
}
