/*
 * Receives the large or small image mode changes from HeaderPagerController and copies them into
 * the news list activity's largeImageMode field, printing each change to standard output.
 */
package im.best.ui.news.activity;

import im.best.ui.base.widget.HeaderPagerController;

class NewsListImageModeListener implements HeaderPagerController.ImageModeCallback {
    final NewsListActivity activity;

    NewsListImageModeListener(NewsListActivity newsListActivity) {
        this.activity = newsListActivity;
    }

    @Override
    public void onSmallImage() {
        // The activity reads this field directly, so no other state is kept here.
        activity.largeImageMode = false;
        System.out.println("现在是-------------------> 小图状态");
    }

    @Override
    public void onLargeImage() {
        activity.largeImageMode = true;
        System.out.println("现在是-------------------> 大图状态");
    }
}
