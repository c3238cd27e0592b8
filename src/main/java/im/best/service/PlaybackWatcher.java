/*
 * Polls the static state of MediaPlayService every 300 ms on its own thread and drives
 * MediaManager from it. While background music is on and the player is in the thirty-second mode,
 * a new next path starts playback and a null next path clears the paths and pauses. A next path
 * equal to the playing or previous path changes nothing.
 */
package im.best.service;

import android.util.Log;

import im.best.common.util.media.MediaManager;
import im.best.common.util.music.mode.PlayMode;
import im.best.model.MusicListItem;

/**
 * 播放器的状态观察线程
 */
class PlaybackWatcher extends Thread {

    final MediaPlayService service;

    PlaybackWatcher(MediaPlayService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Polls every 300 ms until the service interrupts the thread.
        for (; ; ) {
            if (MediaPlayService.bgmPlaying
                    && MediaManager.getInstance().getPlayMode() == PlayMode.MusicThirtySeconds) { //允许播放的模式才播放
                // Example: next B, playing A, last A plays B and sets playing to B; the following
                // polls see next equal to playing and wait, so each new path starts once.
                if (MediaPlayService.nextFilePath != null && !MediaPlayService.nextFilePath.equals(MediaPlayService.playingFilePath) && !MediaPlayService.nextFilePath.equals(MediaPlayService.lastFilePath)) { //下一首地址不为空，且与当前和上一首地址都不一样
                    MediaPlayService.playingFilePath = MediaPlayService.nextFilePath;
                    Log.e(MediaPlayService.class.getSimpleName(), "playingFilePath:" + MediaPlayService.playingFilePath);
                    MusicListItem item = new MusicListItem();
                    item.music_url = MediaPlayService.playingFilePath;
                    MediaManager.getInstance().setPlayMode(PlayMode.MusicThirtySeconds);    //标记播放时长模式
                    MediaManager.getInstance().play(item);
                } else if (MediaPlayService.nextFilePath == null) { // 下一个如果为空，清空播放地址并暂停播放
                    MediaPlayService.playingFilePath = null;
                    MediaPlayService.lastFilePath = null;
                    // pause is called again on every poll for as long as nextFilePath stays null.
                    MediaManager.getInstance().pause();
                }
            }
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
