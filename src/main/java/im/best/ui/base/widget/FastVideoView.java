/*
 * Plays a video from a uri on a TextureView through a MediaPlayer, and implements
 * MediaController.MediaPlayerControl over that player. openVideo builds and prepares a player only
 * when both a uri and a surface exist, so a uri set before the surface exists has to wait.
 * currentState tracks the player's stage, while targetState records what callers asked for. start,
 * pause and seekTo act on the player only in a playback state; otherwise they just record the
 * request. The player's callbacks are handed to small listener objects, each built with this view.
 */
package im.best.ui.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.MediaController;

/**
 * A VideoView drawn on a TextureView, so it scrolls and fades with the list rows that hold it.
 * States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 playback completed.
 * targetState is the state asked for; the player reaches it once prepared and given a surface.
 */
public class FastVideoView extends TextureView implements MediaController.MediaPlayerControl {
    private static final String TAG = "FastVideoView";

    Uri uri;
    MediaPlayer mediaPlayer;
    Surface surface;
    int currentState = 0;
    int targetState = 0;
    int videoWidth;
    int videoHeight;
    int surfaceWidth;
    int surfaceHeight;
    /**
     * A position in milliseconds that seekTo keeps while the player cannot seek yet; setVideoURI
     * sets it back to 0.
     */
    int seekWhenPrepared;
    int currentBufferPercentage;
    boolean canPause;
    boolean canSeekBack;
    boolean canSeekForward;
    final Rect surfaceFrame = new Rect();
    final VideoHandler handler = new VideoHandler(this);
    MediaController mediaController;
    TextureView.SurfaceTextureListener surfaceTextureListener;
    MediaPlayer.OnPreparedListener onPreparedListener;
    MediaPlayer.OnCompletionListener onCompletionListener;
    MediaPlayer.OnErrorListener onErrorListener;
    MediaPlayer.OnInfoListener onInfoListener;
    MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;

    public FastVideoView(Context context) {
        this(context, null);
    }

    public FastVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view installs its own surface listener through super.
        super.setSurfaceTextureListener(new VideoSurfaceListener(this));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize starts from the video's size and lets the measure specs override it.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Fits the video inside the given size and keeps its aspect ratio.
            if (videoWidth * height > width * videoHeight) {
                // Take a 1920 by 1080 video given 1000 by 1000: 1920*1000 exceeds 1000*1080, so
                // height becomes 1000*1080/1920 = 562 and width stays 1000.
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // A new uri drops any pending seek left over from the previous video.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    /**
     * Opens the player once both a uri and a surface exist; until then it waits for
     * VideoSurfaceListener to call it again.
     */
    void openVideo() {
        if (uri == null || surface == null) {
            return;
        }
        // release(false) frees a previous player but keeps targetState, so a start requested
        // before opening still stands.
        release(false);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
            mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
            mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
            mediaPlayer.setOnInfoListener(new VideoInfoListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
            currentBufferPercentage = 0;
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.setDisplay(new VideoSurfaceHolder(this));
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once and preparing finishes later, reported by the player's
            // callback; state 1 marks that wait.
            mediaPlayer.prepareAsync();
            currentState = 1;
        } catch (Exception e) {
            // On any failure both states become -1, and the error listener is called directly with
            // MEDIA_ERROR_UNKNOWN. The mediaPlayer passed may be a half set up instance.
            Log.w(TAG, "Unable to open content: " + uri, e);
            currentState = -1;
            targetState = -1;
            new VideoErrorListener(this).onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Sizes the texture's buffer to the video, so frames are not scaled twice.
     */
    void updateVideoSize(int width, int height) {
        SurfaceTexture texture = getSurfaceTexture();
        if (texture != null) {
            texture.setDefaultBufferSize(width, height);
        }
    }

    /**
     * Releases the player. With clearTarget the requested state is dropped as well.
     */
    void release(boolean clearTarget) {
        if (mediaPlayer != null) {
            // reset puts the player back in its idle state before it is released.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            if (clearTarget) {
                targetState = 0;
            }
        }
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // Unlike release(false), this also clears targetState, so no earlier request to play
            // survives.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            targetState = 0;
        }
    }

    /**
     * Stops the row's video and forgets its uri, so only a new setVideoPath plays again.
     */
    public void stopVideo() {
        stopPlayback();
        uri = null;
    }

    /**
     * Resumes (or starts, once prepared) the video that setVideoPath gave.
     */
    public void startVideo() {
        // With no player but a uri, the wish to play is stored first and then the player is
        // opened; otherwise start acts on the existing player.
        if (mediaPlayer == null && uri != null) {
            targetState = 3;
            openVideo();
        } else {
            start();
        }
    }

    boolean isInPlaybackState() {
        // Only states 2 to 5 count. A player that is idle, preparing or in error cannot start,
        // pause, seek or report its position.
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
        }
        // targetState records the request even when the player is not ready yet.
        targetState = 3;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
        }
        targetState = 4;
    }

    @Override
    public int getDuration() {
        // -1 stands for an unknown duration until preparing ends.
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            // Before preparing, the seek cannot go to the player, so it is only stored.
            seekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mediaPlayer != null ? currentBufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        return canPause;
    }

    @Override
    public boolean canSeekBackward() {
        return canSeekBack;
    }

    @Override
    public boolean canSeekForward() {
        return canSeekForward;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }
}
