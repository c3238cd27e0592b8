/*
 * Handles player errors for the video view. It moves both states to -1, hides the controller, and
 * lets the client error listener handle the error first. A non-cancelable alert, whose button runs
 * ErrorRetryListener, appears only when there is no such listener or it returns false, and the
 * view is attached to a window.
 */
package im.best.ui.base.widget;

import android.app.AlertDialog;
import android.media.MediaPlayer;

import com.growingio.android.sdk.agent.VdsAgent;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final FastVideoView owner;

    VideoErrorListener(FastVideoView view) {
        this.owner = view;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        this.owner.currentState = -1;
        this.owner.targetState = -1;
        if(this.owner.mediaController != null) {
            this.owner.mediaController.hide();
        }

        if((this.owner.onErrorListener == null || !this.owner.onErrorListener.onError(mp, what, extra)) && this.owner.getWindowToken() != null) {
            this.owner.getContext().getResources();
            int messageId;
            // Error code 200 gets the progressive-playback message; every other code gets the
            // generic message.
            if(what == 200) {
                messageId = android.R.string.VideoView_error_text_invalid_progressive_playback;
            } else {
                messageId = android.R.string.VideoView_error_text_unknown;
            }

            AlertDialog.Builder builder = (new AlertDialog.Builder(this.owner.getContext())).setMessage(messageId).setPositiveButton(android.R.string.VideoView_error_button, new ErrorRetryListener(this)).setCancelable(false);
            if(!(builder instanceof AlertDialog.Builder)) {
                builder.show();
            } else {
                VdsAgent.showAlertDialogBuilder((AlertDialog.Builder) builder);
            }
        }

        // Returns true in every case, so the player treats the error as handled and does not go on
        // to its completion callback.
        return true;
    }
}
