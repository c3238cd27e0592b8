/*
 * Toggles the like on a photo: it starts the like animation, then posts to the like or cancel
 * endpoint, chosen by the photo's current liked flag, with the item view as the response callback.
 */
package im.best.ui.mainview.controller;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.settings.NonEmptyMap;

class LikeClickListener implements View.OnClickListener {

    final PhotoItemView owner;

    LikeClickListener(PhotoItemView owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.showLikeAnimation(false);

        // The liked flag is read before any response arrives and is not changed in this listener,
        // so a second tap before the owner updates it repeats the same request.
        String url = owner.photo.liked ? AppUtils.buildApiUrl("/photo/cancelZan/1.0") : AppUtils.buildApiUrl("/photo/zan/1.0");
        NonEmptyMap params = new NonEmptyMap();
        params.putNonEmpty("photo_id", owner.photo.photo_id);
        Http.post(url, params, owner);
        NBSEventTraceEngine.onClickEventExit();
    }
}
