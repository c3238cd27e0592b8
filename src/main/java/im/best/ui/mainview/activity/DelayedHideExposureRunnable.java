/*
 * DoubleExposureClickListener posts this 800 ms after it starts its screen. It hides the menu
 * mask, then toggles the menu through the activity.
 */
package im.best.ui.mainview.activity;

import android.view.View;

class DelayedHideExposureRunnable implements Runnable {
    final DoubleExposureClickListener handler;

    DelayedHideExposureRunnable(DoubleExposureClickListener handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.menuMask.setVisibility(View.GONE);
        handler.activity.toggleMenu();
    }
}
