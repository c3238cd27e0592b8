/*
 * Runnable that PicListHandler posts 200 ms after a first featured load. It asks page 0 of the
 * fragment to load more.
 */
package im.best.ui.mainview.fragment;

import im.best.ui.base.widget.PageView;

class FeaturedRefreshRunnable implements Runnable {

    final PicListHandler handler;

    FeaturedRefreshRunnable(PicListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ((PageView) handler.fragment.pages.get(0)).loadMore();
    }
}
