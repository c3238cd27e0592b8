/*
 * Click listener bound to one NewsItem. It opens that item's detail screen by passing news.news_id
 * and the fragment's current activity to ActivityNavigator.openNewsDetail, between the VdsAgent
 * and NBSEventTraceEngine hooks.
 */
package im.best.ui.mainview.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;
import im.best.model.NewsItem;

class NewsClickListener implements View.OnClickListener {

    final MainExploreListFragment fragment;
    final NewsItem news;

    NewsClickListener(MainExploreListFragment fragment, NewsItem news) {
        this.fragment = fragment;
        this.news = news;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // news_id is read at click time from the item captured at construction, so later changes
        // to that item's field are picked up.
        ActivityNavigator.openNewsDetail(fragment.getActivity(), news.news_id);
        NBSEventTraceEngine.onClickEventExit();
    }
}
