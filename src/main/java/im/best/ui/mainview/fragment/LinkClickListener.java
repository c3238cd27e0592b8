/*
 * Click listener bound to one TopicBanner. On click it passes the banner's link and the fragment's
 * activity to a new UrlRouter, between the VdsAgent and NBSEventTraceEngine hooks.
 */
package im.best.ui.mainview.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.UrlRouter;
import im.best.model.TopicBanner;

class LinkClickListener implements View.OnClickListener {

    final MainExploreListFragment fragment;
    final TopicBanner item;

    LinkClickListener(MainExploreListFragment fragment, TopicBanner item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The constructor call is the whole action: the router instance is not kept, and the link
        // is read from the item at click time.
        new UrlRouter(fragment.getActivity(), item.link);
        NBSEventTraceEngine.onClickEventExit();
    }
}
