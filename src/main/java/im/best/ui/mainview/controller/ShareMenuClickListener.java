/*
 * Handles taps in the item's options popup. It always dismisses the popup first. For the three
 * share targets, it records the chosen target in owner.type and posts a share request. For the
 * control entry, it removes or reports the photo. The owner receives each response as the HTTP
 * callback.
 */
package im.best.ui.mainview.controller;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.model.UserSession;
import im.best.settings.NonEmptyMap;

import java.util.HashMap;
import java.util.Map;

class ShareMenuClickListener implements View.OnClickListener {

    final PhotoItemView owner;

    ShareMenuClickListener(PhotoItemView owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.selectPopup.dismiss();
        // These params carry only photo_id and serve the three share cases; the control case
        // builds its own NonEmptyMap.
        Map<String, String> params = new HashMap<>();
        params.put("photo_id", owner.photo.photo_id);
        switch (v.getId()) {
            case R.id.dialog_weibo:
                // ShareRunnable switches on owner.type to pick the share target, so the type is
                // set before the request goes out.
                owner.type = R.id.dialog_weibo;
                Http.post(AppUtils.buildApiUrl("/photo/share/1.1"), params, owner);
                break;
            case R.id.dialog_weixin:
                owner.type = R.id.dialog_weixin;
                Http.post(AppUtils.buildApiUrl("/photo/share/1.1"), params, owner);
                break;
            case R.id.dialog_moment:
                owner.type = R.id.dialog_moment;
                Http.post(AppUtils.buildApiUrl("/photo/share/1.1"), params, owner);
                break;
            // No request is made for this entry.
            case R.id.dialog_more:
                owner.selectPopup.dismiss();
                break;
            case R.id.dialog_control:
                NonEmptyMap controlParams = new NonEmptyMap();
                // Own photos are removed, others are reported
                if (owner.photo.user_id.equals(UserSession.current().user_id)) {
                    controlParams.putNonEmpty("photo_id", owner.photo.photo_id);
                    Http.post(AppUtils.buildApiUrl("/photo/remove/1.0"), controlParams, owner);
                } else {
                    controlParams.putNonEmpty("photo_id", owner.photo.photo_id);
                    Http.post(AppUtils.buildApiUrl("/photo/report/1.0"), controlParams, owner);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
