/*
 * When playback ends, sets both the current and target state of the video view to 5 and hides its
 * media controller. It then tells the client completion listener, passing the view's player rather
 * than the callback argument.
 */
package im.best.ui.base.widget;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final FastVideoView owner;

    VideoCompletionListener(FastVideoView view) {
        this.owner = view;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.owner.currentState = 5;
        this.owner.targetState = 5;
        if(this.owner.mediaController != null) {
            this.owner.mediaController.hide();
        }

        if(this.owner.onCompletionListener != null) {
            this.owner.onCompletionListener.onCompletion(this.owner.mediaPlayer);
        }

    }
}
