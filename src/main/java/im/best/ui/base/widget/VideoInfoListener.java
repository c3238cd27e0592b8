/*
 * Forwards player info events to the client listener if one is set. It returns true every time,
 * ignoring that listener's return value.
 */
package im.best.ui.base.widget;

import android.media.MediaPlayer;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final FastVideoView owner;

    VideoInfoListener(FastVideoView view) {
        this.owner = view;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if(this.owner.onInfoListener != null) {
            this.owner.onInfoListener.onInfo(mp, what, extra);
        }

        return true;
    }
}
