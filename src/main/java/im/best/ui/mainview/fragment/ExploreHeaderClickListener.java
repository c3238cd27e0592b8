/*
 * Click listener for the explore header with the same behaviour as ExploreActionClickListener: it
 * reports the click to VdsAgent, then opens the explore list from the fragment's activity.
 */
package im.best.ui.mainview.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;

class ExploreHeaderClickListener implements View.OnClickListener {

    final MainExploreListFragment fragment;

    ExploreHeaderClickListener(MainExploreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The navigation is placed between the NBSEventTraceEngine enter and exit calls, and the
        // activity is looked up at click time, not at construction.
        ActivityNavigator.openExploreList(fragment.getActivity());
        NBSEventTraceEngine.onClickEventExit();
    }
}
