package im.best.ui.news.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Closes the popup held by a NewsListActivity.NewsListActionHolder when the bound view is clicked,
 * with click-tracking calls around the dismissal.
 */
class NewsListClickListener implements View.OnClickListener {
    final NewsListActivity.NewsListActionHolder binding;

    NewsListClickListener(NewsListActivity.NewsListActionHolder newsListActionHolder) {
        this.binding = newsListActionHolder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The enter and exit trace calls bracket the dismissal; the exit call must follow it so
        // the traced event covers the whole click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        binding.popup.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
