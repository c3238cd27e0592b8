/*
 * Opens the profile of a notice's sender when its avatar is clicked. The notice is captured when
 * the row binds, so the click reaches that sender even if the list changes afterwards. Tracing
 * hooks bracket the navigation.
 */
package im.best.ui.mainview.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;
import im.best.model.Notice;

class MsgAvatarClickListener implements View.OnClickListener {
    final MainMsgListAdapter adapter;
    final Notice message;

    MsgAvatarClickListener(MainMsgListAdapter adapter, Notice message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The adapter supplies only the context; the user id comes from the captured notice.
        ActivityNavigator.openProfileByUserId(adapter.context, message.user_id);
        NBSEventTraceEngine.onClickEventExit();
    }
}
