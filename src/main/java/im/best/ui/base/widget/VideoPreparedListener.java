/*
 * Runs when the player is prepared. It sets the view state to 2, reads pause and seek capabilities
 * from player metadata, enables the controller and applies a pending seek. Playback starts when
 * the target state is 3, and the controller is shown when the video size is already known. The
 * client prepared listener runs last, after this setup.
 */
package im.best.ui.base.widget;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final FastVideoView owner;

    VideoPreparedListener(FastVideoView view) {
        this.owner = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        this.owner.currentState = 2;
        PlayerMetadata.load(mp);
        // A capability missing from the metadata counts as available
        if(PlayerMetadata.isAvailable()) {
            // Example: metadata without key 2 leaves canSeekBack true, while key 2 present and
            // false makes it false.
            this.owner.canPause = !PlayerMetadata.has(1) || PlayerMetadata.getBoolean(1);
            this.owner.canSeekBack = !PlayerMetadata.has(2) || PlayerMetadata.getBoolean(2);
            this.owner.canSeekForward = !PlayerMetadata.has(3) || PlayerMetadata.getBoolean(3);
        } else {
            this.owner.canPause = this.owner.canSeekBack = this.owner.canSeekForward = true;
        }

        if(this.owner.mediaController != null) {
            this.owner.mediaController.setEnabled(true);
        }

        // The pending seek is applied before start, so playback begins at that position.
        int seekPosition = this.owner.seekWhenPrepared;
        if(seekPosition != 0) {
            this.owner.seekTo(seekPosition);
        }

        if(this.owner.videoWidth != 0 && this.owner.videoHeight != 0) {
            this.owner.updateVideoSize(this.owner.videoWidth, this.owner.videoHeight);
            if(this.owner.isInPlaybackState()) {
                if(this.owner.targetState == 3) {
                    this.owner.start();
                    if(this.owner.mediaController != null) {
                        this.owner.mediaController.show();
                    }
                } else if(!this.owner.isPlaying() && (seekPosition != 0 || this.owner.getCurrentPosition() > 0) && this.owner.mediaController != null) {
                    this.owner.mediaController.show(0);
                }
            }
        } else if(this.owner.targetState == 3) {
            this.owner.start();
        }

        if(this.owner.onPreparedListener != null) {
            this.owner.onPreparedListener.onPrepared(this.owner.mediaPlayer);
        }

    }
}
