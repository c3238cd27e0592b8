/*
 * Click listener that opens PlayListActivity for the session user. It passes
 * UserSession.current().user_id under the user_id extra, between the VdsAgent and
 * NBSEventTraceEngine hooks.
 */
package im.best.ui.mainview.fragment;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.model.UserSession;
import im.best.ui.playlist.activity.PlayListActivity;

class PlayListClickListener implements View.OnClickListener {

    final MainUserInforFragment fragment;

    PlayListClickListener(MainUserInforFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), PlayListActivity.class);
        // The id comes from the current session at click time, not from the fragment, so the list
        // opened is the session user's.
        intent.putExtra("user_id", UserSession.current().user_id);
        fragment.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
