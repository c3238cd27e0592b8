package im.best.ui.mainview.fragment;

import android.view.View;

/**
 * Scroll-change listener of the feed's page container (API 23+). The pages scroll inside their
 * own lists, so the container's own scroll offset carries nothing for the fragment to update.
 */
class ScrollListener implements View.OnScrollChangeListener {

    final MainPicListFragment fragment;

    ScrollListener(MainPicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }
}
