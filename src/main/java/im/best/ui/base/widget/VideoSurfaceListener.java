/*
 * Drives the video view from its TextureView surface. When the texture becomes available, it wraps
 * it in a Surface and opens the video. A size change can resume playback, and destruction releases
 * the player and the surface. A client SurfaceTextureListener sees each event first, and on
 * destruction its result decides whether the Surface is released here.
 */
package im.best.ui.base.widget;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
    final FastVideoView owner;

    VideoSurfaceListener(FastVideoView view) {
        this.owner = view;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if(this.owner.surfaceTextureListener != null) {
            this.owner.surfaceTextureListener.onSurfaceTextureAvailable(surface, width, height);
        }

        // The surface size is recorded before the Surface is made and the video opened.
        this.owner.surfaceWidth = width;
        this.owner.surfaceHeight = height;
        this.owner.surface = new Surface(surface);
        this.owner.openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if(this.owner.surfaceTextureListener != null) {
            this.owner.surfaceTextureListener.onSurfaceTextureSizeChanged(surface, width, height);
        }

        this.owner.surfaceWidth = width;
        this.owner.surfaceHeight = height;
        // Resumes only when the target state is 3, a player exists and the view is in a playback
        // state. A pending seek runs before start.
        boolean isValidState = this.owner.targetState == 3;
        if(this.owner.mediaPlayer != null && isValidState && this.owner.isInPlaybackState()) {
            if(this.owner.seekWhenPrepared != 0) {
                this.owner.seekTo(this.owner.seekWhenPrepared);
            }

            this.owner.start();
        }

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if(this.owner.mediaController != null) {
            this.owner.mediaController.hide();
        }

        this.owner.release(true);
        // When the client listener returns true, the Surface is left alone and not cleared here.
        if((this.owner.surfaceTextureListener == null || !this.owner.surfaceTextureListener.onSurfaceTextureDestroyed(surface)) && this.owner.surface != null) {
            this.owner.surface.release();
            this.owner.surface = null;
        }

        // Returning true tells the TextureView it may release the SurfaceTexture after this call.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if(this.owner.surfaceTextureListener != null) {
            this.owner.surfaceTextureListener.onSurfaceTextureUpdated(surface);
        }

    }
}
