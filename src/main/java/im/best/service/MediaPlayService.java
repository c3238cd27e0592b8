/*
 * Keeps playback state in static fields shared with PlaybackWatcher and other callers: the
 * playing, previous and next file paths, the background-music flag and a play state. The watcher
 * thread reads these fields on each poll to decide what MediaManager should play. The static
 * helpers clear the paths and, only in the thirty-second play mode, pause the shared MediaManager.
 * setBgmStatus also stores the flag through Prefs.
 */
package im.best.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import im.best.common.util.media.MediaManager;
import im.best.common.util.music.mode.PlayMode;
import im.best.common.util.music.player.MusicPlayer;
import im.best.settings.Prefs;

public class MediaPlayService extends Service {
    private static MediaPlayService instance;
    public static boolean bgmPlaying = false;//播放状态
    public static String playingFilePath = null;
    public static String lastFilePath = null;
    /**
     * The watcher plays this path next, but only while it differs from both playingFilePath and
     * lastFilePath.
     */
    public static String nextFilePath = null;
    public static MusicPlayer.PlayState playState = MusicPlayer.PlayState.Stop;
    private PlaybackWatcher watcher;
    public MediaPlayService() {
    }

    public class LocalBinder extends Binder {
        public MediaPlayService getService() {
            return MediaPlayService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(MediaPlayService.class.getSimpleName(), "onCreate");
        instance = this;
        // Each onCreate starts a new watcher thread; onDestroy stops it.
        startMonitor();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // interrupt makes the watcher's sleep throw InterruptedException, and its run then
        // returns; an interrupt that arrives between sleeps stays pending and ends the next sleep
        // at once.
        watcher.interrupt();
        Log.i(MediaPlayService.class.getSimpleName(), "onDestroy");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.i(MediaPlayService.class.getSimpleName(), "onLowMemory");
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(MediaPlayService.class.getSimpleName(), "onBind");
        return new LocalBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(MediaPlayService.class.getSimpleName(), "onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * 启动监控线程
     */
    public void startMonitor() {
        watcher = new PlaybackWatcher(this);
        watcher.start();
    }

    /**
     * Unlike stopPlayback, leaves bgmPlaying as it is, so the watcher keeps polling and plays
     * again as soon as a new nextFilePath is set.
     */
    public static void stopMusic(){
        playingFilePath = null;
        lastFilePath = null;
        nextFilePath = null;
        if (MediaManager.getInstance().getPlayMode() == PlayMode.MusicThirtySeconds) {
            MediaManager.getInstance().pause();
            playState = MusicPlayer.PlayState.Stop;
        }
    }

    public static void clearPaths() {
        playingFilePath = null;
        lastFilePath = null;
        nextFilePath = null;
    }

    public static void setBgmStatus(boolean status) {
        Log.e(MediaPlayService.class.getSimpleName(), "update bgm status:" + status);
        bgmPlaying = status;
        Prefs.setSoundEnabled(bgmPlaying);
    }

    /**
     * 停止背景音乐播放，状态置为非播放
     */
    public static void stopPlayback() {
        playingFilePath = null;
        lastFilePath = null;
        nextFilePath = null;
        if (MediaManager.getInstance().getPlayMode() == PlayMode.MusicThirtySeconds) {
            MediaManager.getInstance().pause();
        }
        // With bgmPlaying false the watcher neither starts a track nor pauses until resumeBgm sets
        // it again.
        setBgmStatus(false);
    }

    /**
     * 状态置为播放，并清空当前与上一首的播放地址
     */
    public static void resumeBgm() {
        setBgmStatus(true); // 更新bgm状态，保证bgmPlaying为true
        // nextFilePath is kept, so with both other paths null the watcher starts it again on its
        // next poll, even if it was the track just playing.
        playingFilePath = null;   //todo 这些变量还需要加锁么？
        lastFilePath = null;
    }

}
