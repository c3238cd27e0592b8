/*
 * Runnable that PicListHandler posts 200 ms after a first concern load. It asks page 1 to load
 * more.
 */
package im.best.ui.mainview.fragment;

import im.best.ui.base.widget.PageView;

class PhotoRefreshRunnable implements Runnable {

    final PicListHandler handler;

    PhotoRefreshRunnable(PicListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ((PageView) handler.fragment.pages.get(1)).loadMore();
    }
}
