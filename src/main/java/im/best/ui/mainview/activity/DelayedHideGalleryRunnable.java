/*
 * GalleryClickListener schedules this 800 ms after a tap. It hides the menu mask, then toggles the
 * menu through the activity.
 */
package im.best.ui.mainview.activity;

import android.view.View;

class DelayedHideGalleryRunnable implements Runnable {
    final GalleryClickListener handler;

    DelayedHideGalleryRunnable(GalleryClickListener handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.menuMask.setVisibility(View.GONE);
        handler.activity.toggleMenu();
    }
}
