/*
 * Prepared callback that starts the owner's video only while it is still current, then schedules
 * its reveal and hands photo-layout touches to the gesture detector.
 */
package im.best.ui.mainview.controller;

import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import im.best.ui.base.widget.RefreshLayout;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final PhotoItemView owner;

    MediaPreparedListener(PhotoItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // With no current path or a different one, the prepare is stale and nothing happens.
        if (!TextUtils.isEmpty(RefreshLayout.currentVideoPath)
                && RefreshLayout.currentVideoPath.equals(owner.photo.video_url)) {
            owner.resumeVideo();
            owner.videoPlaying = true;
            owner.videoReady = false;
            // Example: the photo and logo stay on screen 800 ms after resumeVideo before
            // DelayedShowRunnable shows the video.
            new Handler().postDelayed(new DelayedShowRunnable(this), 800);
            owner.holder.photoLayout.setOnClickListener(null);
            owner.holder.photoLayout.setOnTouchListener(new VideoTouchListener(this));
        }
    }
}
