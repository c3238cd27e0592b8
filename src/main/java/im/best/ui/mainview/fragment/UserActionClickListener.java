/*
 * Click listener that resets the page helper of the ImagePagerAdapter it was built with, between
 * the VdsAgent and NBSEventTraceEngine hooks. It holds the adapter, not the fragment.
 */
package im.best.ui.mainview.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class UserActionClickListener implements View.OnClickListener {

    final MainUserInforFragment.ImagePagerAdapter holder;

    UserActionClickListener(MainUserInforFragment.ImagePagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        holder.pageHelper.reset();
        NBSEventTraceEngine.onClickEventExit();
    }
}
