/*
 * Click handler for one row of a photo grid adapter: it takes the adapter's context and photos,
 * extracts the photo ids and opens the photo pager at an index computed from the row.
 */
package im.best.ui.mainview.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;
import im.best.common.util.AppUtils;

/**
 * 打开图片浏览，定位到该行对应的第 2 * position + 1 张图片
 */

class GridItemClickListener implements View.OnClickListener {
    final MainUserInforGridAdapter adapter;
    final int position;

    GridItemClickListener(MainUserInforGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Row 0 opens index 1 and row 3 opens index 7; the index counts into the full id list, not
        // into the rows.
        int index = 1 + 2 * position;
        ActivityNavigator.openPhotoViewPager(adapter.context, AppUtils.extractPhotoIds(adapter.photos), index);
        NBSEventTraceEngine.onClickEventExit();
    }
}
