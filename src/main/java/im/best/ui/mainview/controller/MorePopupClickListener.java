/*
 * Opens the item's options popup at the bottom of the screen. If the photo has a song, it first
 * requests the song details, with the owner receiving the response. The popup is stored on the
 * owner so other listeners, such as the share menu, can dismiss it. Its dismiss listener resets
 * the window alpha.
 */
package im.best.ui.mainview.controller;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.ui.common.PopupWindow.PhotoSelectPopupWindow;

import java.util.HashMap;
import java.util.Map;

class MorePopupClickListener implements View.OnClickListener {

    final PhotoItemView owner;

    MorePopupClickListener(PhotoItemView owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // hasSong becomes true only for a non-null, non-empty song_id, and the popup receives it
        // as its last constructor argument.
        boolean hasSong = false;
        if (owner.photo.song_id != null && !owner.photo.song_id.equals("")) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("song_id", owner.photo.song_id);
            Http.post(AppUtils.buildApiUrl("/photo/songDetail/1.0"), params, owner);
            hasSong = true;
        }

        owner.selectPopup = new PhotoSelectPopupWindow(owner.context, owner.clickListener, owner.photo.user_id, hasSong);
        PhotoSelectPopupWindow popup = owner.selectPopup;
        View anchor = owner.itemView.findViewById(R.id.main_pic_items_bar_under);
        // Popup windows are shown through the analytics agent so they get tracked
        if (!(popup instanceof PopupWindow)) {
            popup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            VdsAgent.showAtLocation((PopupWindow) popup, anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        owner.setWindowAlpha(1.0f);
        // The listener is attached after the popup is shown, so setWindowAlpha(1.0f) runs again
        // whenever the popup closes.
        owner.selectPopup.setOnDismissListener(new PopupDismissListener(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
