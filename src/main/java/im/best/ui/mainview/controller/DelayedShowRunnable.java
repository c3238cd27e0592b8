package im.best.ui.mainview.controller;

import android.view.View;

/**
 * Runs 800 ms after preparation: shows the player and removes the loading and cover views.
 */
class DelayedShowRunnable implements Runnable {
    final MediaPreparedListener listener;

    DelayedShowRunnable(MediaPreparedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.holder.videoPlayerView.setVisibility(View.VISIBLE);
        listener.owner.stopRotate(listener.owner.holder.loadingIcon);
        listener.owner.holder.loadingView.setVisibility(View.GONE);
        listener.owner.holder.videoCoverView.setVisibility(View.GONE);
    }
}
