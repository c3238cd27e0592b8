/*
 * Runs 800 ms after a CameraWithCodeClickListener tap. It hides the pager activity's menu view,
 * then calls its toggleMenu.
 */
package im.best.ui.common.activity;

import android.view.View;

class DelayedCameraWithCodeRunnable implements Runnable {
    final CameraWithCodeClickListener owner;

    DelayedCameraWithCodeRunnable(CameraWithCodeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.menuView.setVisibility(View.GONE);
        owner.activity.toggleMenu();
    }
}
