/*
 * Handles the back tap on GoodsInputSearchActivity: it either leaves a search result for the first
 * level or reloads the first level, then refreshes the title.
 */
package im.best.ui.picprocess.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SearchBackClickListener implements View.OnClickListener {
    final GoodsInputSearchActivity activity;

    SearchBackClickListener(GoodsInputSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Same branching as ClearSearchClickListener. With firstTv hidden, only brand and nation
        // tags restore firstTv, clear the box and empty the adapter. With firstTv shown, the first
        // level reloads from firstText.
        if (activity.firstTv.getVisibility() != View.VISIBLE) {
            if (activity.tagType.equals("brand") || activity.tagType.equals("nation")) {
                activity.firstTv.setVisibility(View.VISIBLE);
                activity.firstTv.setText(activity.firstText);
                activity.searchEdit.setText("");
                activity.adapter.setGoods(null);
            }
        } else {
            activity.loadFirstLevel(activity.firstText);
        }
        // This runs on every path, so the title matches whatever state the branches left.
        activity.refreshTitle();
        NBSEventTraceEngine.onClickEventExit();
    }
}
