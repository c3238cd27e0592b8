/*
 * When the options popup closes, restores the owning item's window alpha to 1.0 through the click
 * listener that created it.
 */
package im.best.ui.mainview.controller;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final MorePopupClickListener owner;

    PopupDismissListener(MorePopupClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.owner.setWindowAlpha(1.0f);
    }
}
