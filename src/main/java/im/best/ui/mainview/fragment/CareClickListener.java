/*
 * Opens the follow list of the signed-in user when its view is clicked, using the host fragment's
 * current activity. The two trace-engine calls bracket the navigation, so each click's enter and
 * exit events stay paired around it.
 */
package im.best.ui.mainview.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;
import im.best.model.UserSession;

class CareClickListener implements View.OnClickListener {
    final MainUserInforFragment fragment;

    CareClickListener(MainUserInforFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ActivityNavigator.openFollowList(fragment.getActivity(), UserSession.current().user_id);
        NBSEventTraceEngine.onClickEventExit();
    }
}
