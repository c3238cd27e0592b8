/*
 * Opens a user profile when a nickname in a NewsListCommentAdapter row is clicked. The comment is
 * looked up by the position captured at bind time and its id is passed to the profile navigation.
 * Click tracking runs around the navigation.
 */
package im.best.ui.news.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;

class CommentNicknameClickListener implements View.OnClickListener {
    final NewsListCommentAdapter adapter;
    final int position;

    CommentNicknameClickListener(NewsListCommentAdapter newsListCommentAdapter, int p) {
        this.adapter = newsListCommentAdapter;
        this.position = p;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The comment is read from the adapter's list at click time, so the list's current entry
        // at that position decides which profile opens.
        ActivityNavigator.openProfileByUserId(adapter.context, adapter.comments.get(position).id);
        NBSEventTraceEngine.onClickEventExit();
    }
}
