/*
 * Posted by CameraClickListener. When its delay expires, it hides the activity's menu view and
 * then calls toggleMenu.
 */
package im.best.ui.common.activity;

import android.view.View;

class DelayedCameraRunnable implements Runnable {
    final CameraClickListener owner;

    DelayedCameraRunnable(CameraClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.menuView.setVisibility(View.GONE);
        owner.activity.toggleMenu();
    }
}
