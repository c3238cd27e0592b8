/*
 * Click handler that sends the typed comment through NewsCommentActivity.sendComment, wrapped in
 * the tracking engine's enter and exit calls, and leaves the sending work to that activity method.
 */
package im.best.ui.news.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CommentSendClickListener implements View.OnClickListener {
    final NewsCommentActivity activity;

    CommentSendClickListener(NewsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.sendComment();
        NBSEventTraceEngine.onClickEventExit();
    }
}
