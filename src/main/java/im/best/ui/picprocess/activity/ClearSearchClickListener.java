/*
 * Handles the clear tap on the goods search screen of GoodsInputSearchActivity by returning to the
 * first-level view or reloading it.
 */
package im.best.ui.picprocess.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ClearSearchClickListener implements View.OnClickListener {

    final GoodsInputSearchActivity activity;

    ClearSearchClickListener(GoodsInputSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A hidden firstTv means a search is showing. For brand and nation tags it brings back
        // firstTv with firstText, empties the search box and clears the adapter's goods. For any
        // other tagType nothing changes.
        if (activity.firstTv.getVisibility() != View.VISIBLE) {
            if (activity.tagType.equals("brand") || activity.tagType.equals("nation")) {
                activity.firstTv.setVisibility(View.VISIBLE);
                activity.firstTv.setText(activity.firstText);
                activity.searchEdit.setText("");
                activity.adapter.setGoods(null);
            }
        } else {
            // When firstTv is already showing, the first level is reloaded from firstText instead.
            activity.loadFirstLevel(activity.firstText);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
