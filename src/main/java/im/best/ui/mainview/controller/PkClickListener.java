/*
 * Click handler that opens the detail screen for the photo's pk value through ActivityNavigator
 * with the owner's context, wrapped in the same VdsAgent and NBSEventTraceEngine calls as the
 * other listeners.
 */
package im.best.ui.mainview.controller;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;

class PkClickListener implements View.OnClickListener {
    final PhotoItemView owner;

    PkClickListener(PhotoItemView owner) {
        this.owner = owner;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);

        ActivityNavigator.openPhotoDetail(owner.context, owner.photo.pk);
        NBSEventTraceEngine.onClickEventExit();
    }
}
