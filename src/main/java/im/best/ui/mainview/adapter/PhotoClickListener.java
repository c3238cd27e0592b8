/*
 * Opens the photo pager over all of the adapter's photo ids, starting at the left photo of the
 * clicked grid row. The ids are extracted from the adapter's current list at click time.
 */
package im.best.ui.mainview.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;
import im.best.common.util.AppUtils;

class PhotoClickListener implements View.OnClickListener {
    final MainUserInforGridAdapter adapter;
    final int position;

    PhotoClickListener(MainUserInforGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Converts the row to its left photo's index: row 3 starts at photo 6.
        int index = position * 2;
        ActivityNavigator.openPhotoViewPager(adapter.context,
                AppUtils.extractPhotoIds(adapter.photos), index);
        NBSEventTraceEngine.onClickEventExit();
    }
}
