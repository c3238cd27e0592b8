/*
 * Handler that applies picture list results to the fragment's two pages, where page 0 is the
 * featured tab and page 1 the concern tab. Each message first clears refreshStarted and calls
 * showLoading on the page that matches currentTab. Code 0 takes featured photos and code 1 concern
 * photos. Each fills its page, records the last id as the paging cursor and posts delayed
 * follow-up runnables. Code 2 stops the current tab's loading and refreshing indicators.
 */
package im.best.ui.mainview.fragment;

import android.os.Handler;
import android.os.Message;

import im.best.common.util.AppUtils;
import im.best.model.PhotoItem;
import im.best.ui.base.widget.PageView;

import java.util.ArrayList;

class PicListHandler extends Handler {

    final MainPicListFragment fragment;

    PicListHandler(MainPicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Reset before any code is handled, including codes the switch does not handle.
        fragment.refreshStarted = false;
        // A currentTab other than the two strings skips this step. A null currentTab would throw,
        // as a Java switch on a null String does.
        switch (fragment.currentTab) {
            case "featured":
                ((PageView) fragment.pages.get(0)).showLoading();
                break;
            case "concern":
                ((PageView) fragment.pages.get(1)).showLoading();
                break;
        }
        switch (msg.what) {
            case 0:    //处理推荐加载消息的代码
                if (fragment.responseJson != null) {
                    ArrayList<PhotoItem> photos;
                    photos = (ArrayList<PhotoItem>) AppUtils.parseNestedList(fragment.responseJson, "items", PhotoItem.class);
                    // A batch whose first featured_id equals featuredId is not applied, but the
                    // 1000 ms reset is still posted, as it is for an empty list.
                    if (photos != null && photos.size() > 0 && !photos.get(0).featured_id.equals(fragment.featuredId)) {
                        // A requestMode of 0 marks a first load: the page is emptied before
                        // setItems, and a load-more is scheduled 200 ms later.
                        if (fragment.requestMode == 0) ((PageView) fragment.pages.get(0)).clearItems();//首次加载

                        // The last featured_id becomes the paging cursor, so ids 50, 49, 48 leave
                        // 48.
                        fragment.featuredPreviousId = photos.get(photos.size() - 1).featured_id;
                        ((PageView) fragment.pages.get(0)).setItems(photos, fragment.isRefresh(), fragment.requestMode);
                        if (fragment.requestMode == 0) {
                            // Posted through a new Handler bound to this thread's looper, so it
                            // runs after this message has finished.
                            new Handler().postDelayed(new FeaturedRefreshRunnable(this), 200);
                        }
                    }
                    new Handler().postDelayed(new FeaturedResetRunnable(this), 1000);

                }
                break;

            case 1:    //处理关注加载消息的代码
                if (fragment.responseJson != null) {
                    ArrayList<PhotoItem> photos;
                    photos = (ArrayList<PhotoItem>) AppUtils.parseNestedList(fragment.responseJson, "items", PhotoItem.class);
                    // The concern branch compares and pages by photo_id instead of featured_id. A
                    // batch that starts with concernId is not applied.
                    if (photos != null && photos.size() > 0 && !photos.get(0).photo_id.equals(fragment.concernId)) {
                        if (fragment.requestMode == 0) ((PageView) fragment.pages.get(1)).clearItems();//首次加载

                        fragment.concernPreviousId = photos.get(photos.size() - 1).photo_id;
                        ((PageView) fragment.pages.get(1)).setItems(photos, fragment.isRefresh(), fragment.requestMode);
                        if (fragment.requestMode == 0) {
                            new Handler().postDelayed(new PhotoRefreshRunnable(this), 200);
                        }
                    }
                    // The concern branch posts TabHideTask after 1000 ms whether or not the batch
                    // was applied.
                    new Handler().postDelayed(new TabHideTask(this), 1000);
                }
                break;

            case 2:
                switch (fragment.currentTab) {
                    case "featured":
                        ((PageView) fragment.pages.get(0)).setLoading(false);
                        ((PageView) fragment.pages.get(0)).setRefreshing(false);
                        break;
                    case "concern":
                        ((PageView) fragment.pages.get(1)).setLoading(false);
                        ((PageView) fragment.pages.get(1)).setRefreshing(false);
                        break;
                }
                // Code 2 calls super and returns here, so it skips the shared super call below.
                // The base method still runs once for every message.
                super.handleMessage(msg);
                return;
        }
        super.handleMessage(msg);
    }
}
