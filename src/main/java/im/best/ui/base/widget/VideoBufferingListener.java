/*
 * Stores the player's buffering percentage on the video view, then forwards it to the client
 * listener if one is set. The stored value is therefore already current when that listener runs.
 */
package im.best.ui.base.widget;

import android.media.MediaPlayer;

class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final FastVideoView owner;

    VideoBufferingListener(FastVideoView view) {
        this.owner = view;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        this.owner.currentBufferPercentage = percent;
        if(this.owner.onBufferingUpdateListener != null) {
            this.owner.onBufferingUpdateListener.onBufferingUpdate(mp, percent);
        }

    }
}
