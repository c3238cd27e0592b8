/*
 * Opens the detail screen for the article at a fixed list position when a row is clicked. The
 * article id is read from the adapter's list at click time, not when the listener is made, and
 * tracing enter and exit hooks bracket the navigation.
 */
package im.best.ui.mainview.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;

class ArticleClickListener implements View.OnClickListener {
    final ArticleListAdapter adapter;
    final int position;

    ArticleClickListener(ArticleListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Reads adapter.articles at the stored position on every click, so the list must still
        // hold an entry at that index when the row is tapped.
        new ActivityNavigator().requestArticleDetail(adapter.context,
                adapter.articles.get(position).article_id);
        NBSEventTraceEngine.onClickEventExit();
    }
}
