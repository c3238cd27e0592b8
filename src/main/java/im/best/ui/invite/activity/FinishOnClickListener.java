/*
 * Closes the InviteActivity passed to the constructor when the bound view is clicked, after
 * reporting the click to the two analytics agents.
 */
package im.best.ui.invite.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/*
* 界面返回
*/
class FinishOnClickListener implements View.OnClickListener {

    final InviteActivity activity;

    FinishOnClickListener(InviteActivity inviteActivity) {
        this.activity = inviteActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The enter and exit trace calls bracket the finish, so the traced click covers the work
        // done between them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }

}
