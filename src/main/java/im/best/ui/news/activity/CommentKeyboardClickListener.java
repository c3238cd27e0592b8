/*
 * Click handler that hides the comment screen's reply bar. The tracking engine's enter and exit
 * calls surround the action so the click is recorded around it.
 */
package im.best.ui.news.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CommentKeyboardClickListener implements View.OnClickListener {
    final NewsCommentActivity activity;

    CommentKeyboardClickListener(NewsCommentActivity activity) {

        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.hideReplyBar();
        NBSEventTraceEngine.onClickEventExit();
    }
}
