/*
 * Delayed task posted by CameraClickListener2. It sets the activity's menuView to GONE and then
 * calls toggleMenu, reaching the activity through that listener.
 */
package im.best.ui.common.activity;

import android.view.View;

class HideViewRunnable2 implements Runnable {
    final CameraClickListener2 listener;

    HideViewRunnable2(CameraClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.menuView.setVisibility(View.GONE);
        listener.activity.toggleMenu();
    }
}
