/*
 * Info listener for PhotoItemView's player that returns false for every event, so MediaPlayer
 * treats each info event as unhandled.
 */
package im.best.ui.mainview.controller;

import android.media.MediaPlayer;

class MediaInfoListener implements MediaPlayer.OnInfoListener {
    final PhotoItemView owner;

    MediaInfoListener(PhotoItemView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
