/*
 * Runnable posted by MediaPreparedListener that stops the logo dot's rotation, hides the logo
 * layout and photo, and shows videoView on the owning item.
 */
package im.best.ui.mainview.controller;

import android.view.View;

class DelayedShowRunnable implements Runnable {
    final MediaPreparedListener listener;

    DelayedShowRunnable(MediaPreparedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.holder.videoView.setVisibility(View.VISIBLE);
        listener.owner.stopRotate(listener.owner.holder.videoLogoDot);
        listener.owner.holder.videoLogoLayout.setVisibility(View.GONE);
        listener.owner.holder.photoImg.setVisibility(View.GONE);
    }
}
