/*
 * Toggles the album popup when the album name bar is tapped. A tap while the popup is showing
 * dismisses it; otherwise it opens as a drop-down anchored to the tapped view. The popup is the
 * static one created in onViewCreated, so it must exist when a tap arrives.
 */
package im.best.ui.camera.fragment;

import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AlbumNameClickListener implements View.OnClickListener {

    final PhotoAlbumFragment owner;

    AlbumNameClickListener(PhotoAlbumFragment fragment) {
        owner = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (owner.albumPopup.isShowing()) {
            owner.albumPopup.dismiss();
        } else {
            PopupWindow popup = owner.albumPopup;
            if (!(popup instanceof PopupWindow)) {
                popup.showAsDropDown(v);
            } else {
                VdsAgent.showAsDropDown((PopupWindow) popup, v);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
