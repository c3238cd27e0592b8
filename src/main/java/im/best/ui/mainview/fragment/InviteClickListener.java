/*
 * Click listener that starts InviteActivity from the user info fragment, after reporting the click
 * to VdsAgent and between the NBSEventTraceEngine enter and exit calls.
 */
package im.best.ui.mainview.fragment;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.ui.invite.activity.InviteActivity;

class InviteClickListener implements View.OnClickListener {

    final MainUserInforFragment fragment;

    InviteClickListener(MainUserInforFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent showActivity = new Intent();
        // The explicit target class is set against the fragment's current activity, so the
        // fragment must be attached when the click arrives.
        showActivity.setClass(fragment.getActivity(), InviteActivity.class);
        // The activity is started through the fragment, not directly through its host activity.
        fragment.startActivity(showActivity);
        NBSEventTraceEngine.onClickEventExit();
    }
}
