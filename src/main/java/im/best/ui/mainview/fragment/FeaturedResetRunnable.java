/*
 * Runnable that PicListHandler posts 1000 ms after featured data arrives. It turns off the loading
 * and refreshing indicators on page 0.
 */
package im.best.ui.mainview.fragment;

import im.best.ui.base.widget.PageView;

class FeaturedResetRunnable implements Runnable {

    final PicListHandler handler;

    FeaturedResetRunnable(PicListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ((PageView) handler.fragment.pages.get(0)).setLoading(false);
        ((PageView) handler.fragment.pages.get(0)).setRefreshing(false);
    }
}
