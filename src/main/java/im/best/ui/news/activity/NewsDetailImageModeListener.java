/*
 * Receives the large or small image mode changes reported by HeaderPagerController and copies them
 * into the activity's largeImageMode field, printing each change to standard output.
 */
package im.best.ui.news.activity;

import im.best.ui.base.widget.HeaderPagerController;

/**
 * 记录当前的浏览模式（大图/小图）。
 */
class NewsDetailImageModeListener implements HeaderPagerController.ImageModeCallback {
    final NewsDetailActivity activity;

    NewsDetailImageModeListener(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    @Override
    public void onSmallImage() {
        // Written straight into the activity's field, so the activity reads the current mode
        // without asking the controller.
        activity.largeImageMode = false;
        System.out.println("现在是-------------------> 小图状态");
    }

    @Override
    public void onLargeImage() {
        activity.largeImageMode = true;
        System.out.println("现在是-------------------> 大图状态");
    }

}
