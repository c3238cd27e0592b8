/*
 * Handles a click on the replyee label in a NewsListCommentAdapter row. It passes that comment's
 * replyee value to ActivityNavigator.requestPersonDetail, with click tracking around the call.
 */
package im.best.ui.news.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;

class CommentReplyClickListener implements View.OnClickListener {
    final NewsListCommentAdapter adapter;
    final int position;

    CommentReplyClickListener(NewsListCommentAdapter newsListCommentAdapter, int p) {
        this.adapter = newsListCommentAdapter;
        this.position = p;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // requestPersonDetail is an instance method, so a navigator is created on each click.
        ActivityNavigator activityNavigator = new ActivityNavigator();
        // NewsListCommentAdapter attaches this listener only when replyee is non-empty. A recycled
        // row that is later bound without a replyee hides the label but keeps this listener.
        activityNavigator.requestPersonDetail(adapter.context, adapter.comments.get(position).replyee);
        NBSEventTraceEngine.onClickEventExit();
    }
}
