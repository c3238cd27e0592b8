/*
 * Click listener that opens the fragment's avatar viewer on the user's head view, starting at
 * index 0 of the URL array given at construction.
 */
package im.best.ui.mainview.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AvatarPreviewClickListener implements View.OnClickListener {

    final MainUserInforFragment fragment;
    final String[] urls;

    AvatarPreviewClickListener(MainUserInforFragment fragment, String[] urls) {
        this.fragment = fragment;
        // The array is stored as given, so changes the caller makes to it later show up in the
        // viewer.
        this.urls = urls;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The viewer call sits between the NBSEventTraceEngine enter and exit calls, after the
        // click is reported to VdsAgent.
        fragment.showAvatarViewer(fragment.holder.mainUserHead, 0, urls);
        NBSEventTraceEngine.onClickEventExit();
    }
}
