/*
 * Delayed task posted by ChooseClickListener. It sets the activity's menuView to GONE and then
 * calls toggleMenu, the same two steps as HideViewRunnable2.
 */
package im.best.ui.common.activity;

import android.view.View;

class ShowViewRunnable implements Runnable {
    final ChooseClickListener listener;

    ShowViewRunnable(ChooseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.menuView.setVisibility(View.GONE);
        listener.activity.toggleMenu();
    }
}
