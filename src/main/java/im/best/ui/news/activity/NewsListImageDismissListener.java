package im.best.ui.news.activity;

import android.widget.PopupWindow;

/**
 * The large image closed: the list is back in small image mode.
 */
class NewsListImageDismissListener implements PopupWindow.OnDismissListener {
    final NewsListActivity.NewsListActionHolder holder;

    NewsListImageDismissListener(NewsListActivity.NewsListActionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss() {
        holder.modeListener.onSmallImage();
    }
}
