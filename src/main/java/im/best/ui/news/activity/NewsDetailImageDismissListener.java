package im.best.ui.news.activity;

import android.widget.PopupWindow;

/**
 * The large image closed: the screen is back in small image mode.
 */
class NewsDetailImageDismissListener implements PopupWindow.OnDismissListener {
    final NewsDetailActivity.NewsDetailActionHolder holder;

    NewsDetailImageDismissListener(NewsDetailActivity.NewsDetailActionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss() {
        holder.modeListener.onSmallImage();
    }
}
