/*
 * Reads the size from the player rather than the callback arguments. It resizes and re-lays out
 * the view only when both sides are nonzero, so a 0x0 report is ignored.
 */
package im.best.ui.base.widget;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final FastVideoView owner;

    VideoSizeListener(FastVideoView view) {
        this.owner = view;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        this.owner.videoWidth = mp.getVideoWidth();
        this.owner.videoHeight = mp.getVideoHeight();
        if(this.owner.videoWidth != 0 && this.owner.videoHeight != 0) {
            this.owner.updateVideoSize(this.owner.videoWidth, this.owner.videoHeight);
            this.owner.requestLayout();
        }
    }
}
