/*
 * Plays one song at a time through a single static MediaPlayer that the singleton shares.
 * playMusic and playCurrent reset the player and start asynchronous preparation. onPrepared then
 * seeks to the saved position and starts playback, unless a stop came during preparation, in which
 * case pendingStop makes it skip playback. pause saves the position before stopping so that
 * playCurrent can resume there, and completion resets it to zero.
 */
package im.best.common.util.music.player;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.util.Log;

import im.best.app.BestApplication;
import im.best.common.util.media.MediaManager;
import im.best.common.util.music.mode.PlayMode;
import im.best.model.MusicListItem;
import im.best.service.MusicNotificationService;

import java.io.IOException;

public class MusicPlayer implements OnBufferingUpdateListener,
        OnCompletionListener, OnPreparedListener {

    private static MusicPlayer instance;
    /* MediaPlayer对象 */
    private static MediaPlayer mediaPlayer;

    /**
     * Prepare from a play call until onPrepared, Playing after start, and Stop after a stop or a
     * completion. stopPlayback reads it to decide whether to stop now or defer the stop.
     */
    private PlayState playState = PlayState.Stop;

    /**
     * Set by a stop that arrives during preparation, because the player is then stopped in
     * onPrepared instead. Each play call and onPrepared clear it.
     */
    private static boolean pendingStop = false;

    /**
     * Resume offset in milliseconds, applied by seekTo in onPrepared. It goes back to 0 when a
     * different song is played or a song completes.
     */
    private int position = 0;
    /**
     * Set when a stop arrives during preparation, until the next play. While it is true,
     * onCompletion does not report completion to the listener.
     */
    private boolean resumeOnPrepare = false;

    /**
     * Only the first call's listener is kept. Listener arguments on later calls are ignored.
     * Synchronized, as MediaPlayService's watcher thread plays through it too: two first calls
     * would make two players, and the shared MediaPlayer would report to the one that has no song.
     */
    public static synchronized MusicPlayer getInstance(Listener listener) {
        if (instance == null)
            instance = new MusicPlayer(listener);
        return instance;
    }

    private final String tag = "MusicPlayer";

    private MusicListItem music;

    private Listener listener;

    private MusicPlayer(Listener action) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置音频流的类型
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        listener = action;
    }

    public void playMusic(MusicListItem mi) {
        Log.e(tag, "playMusic");
        // Both flags are cleared so that a stop left over from an earlier preparation cannot
        // cancel this one.
        pendingStop = false;
        resumeOnPrepare = false;
        // The saved position is kept only when the same item is played again or when there was no
        // previous item.
        if (music != null && !music.equals(mi))
            position = 0;
        this.music = mi;
        try {
            if (mediaPlayer != null) {
                Log.i(tag, "playing:" + music.music_url.toString());
                if (MusicNotificationService.getInstance() == null)
                    BestApplication.getInstance().startService(
                            new Intent(BestApplication.getInstance(), MusicNotificationService.class));
                playState = PlayState.Prepare;
                // reset may be called in any state and returns the player to idle, where
                // setDataSource is accepted. prepareAsync returns at once, and playback begins in
                // onPrepared.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(music.music_url);
                mediaPlayer.prepareAsync();// 缓冲
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Replays the current song from the saved position and does nothing when no song has been set.
     * Unlike playMusic, it starts the notification service only outside MusicThirtySeconds mode.
     */
    public void playCurrent() {
        Log.e(tag, "playMusic");
        pendingStop = false;
        resumeOnPrepare = false;
        if (music != null)
            try {
                if (mediaPlayer != null) {
                    Log.i(tag, "playing:" + music.music_url.toString());

                    if (MediaManager.getInstance().getPlayMode() != PlayMode.MusicThirtySeconds)
                        if (MusicNotificationService.getInstance() == null) {

                            BestApplication.getInstance().startService(
                                    new Intent(BestApplication.getInstance(), MusicNotificationService.class));
                        }
                    playState = PlayState.Prepare;
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(music.music_url);
                    mediaPlayer.prepareAsync();// 缓冲
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }

    }

    public void pause() {
        // Example: pausing at 42000 ms stores 42000, so the next playCurrent seeks there once the
        // player is prepared.
        position = mediaPlayer.getCurrentPosition();
        stopPlayback();

    }

    private void stopPlayback() {
        PlayState previous = playState;
        // A preparing MediaPlayer is not stopped directly. The stop is deferred to onPrepared
        // through pendingStop, and resumeOnPrepare records that case.
        if (previous == PlayState.Prepare) {
            resumeOnPrepare = true;
        } else {
            resumeOnPrepare = false;
        }
        playState = PlayState.Stop;
        if (previous == PlayState.Prepare)
            pendingStop = true;
        else
            mediaPlayer.stop();
        if (MediaManager.getInstance().getPlayMode() != PlayMode.MusicThirtySeconds
                && MusicNotificationService.getInstance() != null)
            MusicNotificationService.getInstance().updatePlayerStatus(false);
    }

    /**
     * 仅当正在播放或准备播放的时候停止
     */
    public void stopIfPlaying() {
        if (playState != PlayState.Stop)
            stopPlayback();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {

    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        // position goes back to 0 so that the next play starts from the beginning.
        playState = PlayState.Stop;
        position = 0;
        arg0.stop();
        if (listener != null && !resumeOnPrepare)
            listener.onComplete(music);
        if (MediaManager.getInstance().getPlayMode() != PlayMode.MusicThirtySeconds
                && MusicNotificationService.getInstance() != null)

            MusicNotificationService.getInstance().updatePlayerStatus(false);
    }

    public PlayState getPlayState() {

        return playState;
    }

    @Override
    public void onPrepared(MediaPlayer arg0) {
        Log.e(tag, "onPrepared:" + music.music_url);

        mediaPlayer = arg0;
        // A stop that came during preparation wins: the flag is cleared and playState stays Stop,
        // so nothing starts.
        if (pendingStop) {
            if (mediaPlayer.isPlaying())

                mediaPlayer.stop();
            pendingStop = false;
        } else {

            // The seek comes before start so that a resumed song begins at the saved offset, and
            // onDuration gets the length in milliseconds.
            mediaPlayer.seekTo(position);
            playState = PlayState.Playing;
            arg0.start();
            listener.onDuration(mediaPlayer.getDuration());
            // In MusicThirtySeconds mode the notification is cancelled rather than shown.
            if (MusicNotificationService.getInstance() == null)
                Log.i(tag, "no notification service");
            else if (MediaManager.getInstance().getPlayMode() == PlayMode.MusicThirtySeconds)
                MusicNotificationService.getInstance().cancelNotification();
            else
                MusicNotificationService.getInstance().updateNotification(this.music.song_name, this.music.artist_name,
                        true);
        }
    }

    public PlayState getStatus() {

        return playState;

    }

    /**
     * Returns an empty item instead of null when nothing has been played.
     */
    public MusicListItem getMusic() {
        return music != null ? music : new MusicListItem();

    }

    /**
     * Blanks the id on the stored item itself, which is the same object that was passed to
     * playMusic.
     */
    public void clearMusicId() {
        if (music != null)
            music.music_id = "";
    }

    public enum PlayState {
        Prepare, Playing, Stop;
    }

    public static interface Listener {
        public void onComplete(MusicListItem laMusic);

        public void onDuration(long duration);
    }

    public int getPosition() {
        // Returns 0 while preparing or stopped, even when a resume position is saved.
        if (playState == PlayState.Playing)
            return mediaPlayer.getCurrentPosition();
        else
            return 0;
    }

    public void seekTo(int position) {
        // Stores the offset for the next preparation and also seeks the live player.
        this.position = position;
        mediaPlayer.seekTo(position);
    }
}
