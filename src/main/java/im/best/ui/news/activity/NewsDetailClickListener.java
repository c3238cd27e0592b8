/*
 * Closes the popup held by a NewsDetailActivity.NewsDetailActionHolder when the bound view is
 * clicked, with click-tracking calls around the dismissal.
 */
package im.best.ui.news.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class NewsDetailClickListener implements View.OnClickListener {
    final NewsDetailActivity.NewsDetailActionHolder binding;

    NewsDetailClickListener(NewsDetailActivity.NewsDetailActionHolder newsDetailActionHolder) {
        this.binding = newsDetailActionHolder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The enter and exit trace calls bracket the dismissal, so keep the dismiss call between
        // them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        binding.popup.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
