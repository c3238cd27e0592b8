/*
 * Handles a tap on a comment row. After the analytics hooks record the click, it compares the
 * comment's author with the signed-in user. For someone else's comment, it asks the hosting
 * ArticleDetailActivity to start a reply with that author's nickname and id.
 */
package im.best.ui.article.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.model.UserSession;
import im.best.ui.article.activity.ArticleDetailActivity;

class CommentItemClickListener implements View.OnClickListener {

    final CommentListAdapter adapter;
    final int    position;

    CommentItemClickListener(CommentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Replying is only offered on other users' comments
        if (!adapter.comments.get(position).user_id
                .equals(UserSession.current().user_id)) {
            ((ArticleDetailActivity)adapter.context).replyTo(
                            adapter.comments.get(position).nickname,
                            adapter.comments.get(position).user_id);
        }
        // This exit call pairs with onClickEventEnter and runs whether or not a reply was started.
        NBSEventTraceEngine.onClickEventExit();
    }
}
