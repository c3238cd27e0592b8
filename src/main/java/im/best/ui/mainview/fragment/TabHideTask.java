/*
 * Stops both the refresh and the load-more indicators on page 1 of the fragment it reaches through
 * the PicListHandler it holds.
 */
package im.best.ui.mainview.fragment;

import im.best.ui.base.widget.PageView;

class TabHideTask implements Runnable {
    final PicListHandler handler;

    TabHideTask(PicListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ((PageView) this.handler.fragment.pages.get(1)).setRefreshing(false);
        ((PageView) this.handler.fragment.pages.get(1)).setLoadingMore(false);
    }
}
