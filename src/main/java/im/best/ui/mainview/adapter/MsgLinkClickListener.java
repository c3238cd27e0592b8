/*
 * Follows a notice's link when its row is clicked, by constructing UrlRouter with the adapter's
 * context and the link; the instance is not kept. A notice with a null or empty link does nothing
 * beyond the tracing calls.
 */
package im.best.ui.mainview.adapter;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.UrlRouter;
import im.best.model.Notice;

class MsgLinkClickListener implements View.OnClickListener {
    final MainMsgListAdapter adapter;
    final Notice message;

    MsgLinkClickListener(MainMsgListAdapter adapter, Notice message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (!TextUtils.isEmpty(message.link)) {
            new UrlRouter(adapter.context, message.link);
        }
        // The exit hook runs on both branches, matching the enter call above.
        NBSEventTraceEngine.onClickEventExit();
    }
}
