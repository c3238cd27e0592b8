/*
 * CameraClickListener posts this 800 ms after opening the camera. It hides the menu mask, then
 * toggles the menu through the activity.
 */
package im.best.ui.mainview.activity;

import android.view.View;

class DelayedHideRunnable implements Runnable {
    final CameraClickListener handler;

    DelayedHideRunnable(CameraClickListener handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.menuMask.setVisibility(View.GONE);
        handler.activity.toggleMenu();
    }
}
