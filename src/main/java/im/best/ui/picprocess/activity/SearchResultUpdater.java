/*
 * Puts a fetched result list into the adapter and copies the adapter's list back into
 * activity.results, so click handling indexes the same rows.
 */
package im.best.ui.picprocess.activity;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

/**
 * 更新搜索结果
 */
class SearchResultUpdater implements Runnable {

    private final GoodsInputSearchActivity activity;
    private final ArrayList items;

    SearchResultUpdater(GoodsInputSearchActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        // At the second level with no parent id chosen, the reply is dropped and the cleared list
        // stays empty.
        if (activity.firstTv.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(activity.selectedId)) {
            activity.adapter.setGoods(items);
            activity.results = activity.adapter.getGoods();
        }
    }
}
