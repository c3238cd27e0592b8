/*
 * Callback for changes in the header pager's image size. Both methods only print the new state to
 * standard output and change nothing in the fragment.
 */
package im.best.ui.mainview.fragment;

import im.best.ui.base.widget.HeaderPagerController;

class ImageModeListener implements HeaderPagerController.ImageModeCallback {

    final MainUserInforFragment fragment;

    ImageModeListener(MainUserInforFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSmallImage() {
        System.out.println("现在是-------------------> 小图状态");

    }

    @Override
    public void onLargeImage() {
        System.out.println("现在是-------------------> 大图状态");

    }

}
