/*
 * Message handler that drives PlayListActivity. Message 0 finishes setup once musicList is filled
 * and starts playback, 1 shows the bitmap from BlurBackgroundRunnable on the album background, and
 * 2 refreshes the time labels and seek bar from MediaManager. Message 3 finishes the activity and
 * 4 schedules DelayedRefreshRunnable. It shares isSeeking with ProgressSeekBarListener, which
 * decides whether message 2 touches the seek bar.
 */
package im.best.ui.playlist.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import im.best.common.util.AppUtils;
import im.best.common.util.media.MediaManager;
import im.best.model.MusicListItem;

class PlayListHandler extends Handler {
    final PlayListActivity activity;

    PlayListHandler(PlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 建立 music_id 到位置的索引
            case 0:
                int i = 0;
                // Clearing first drops entries left from a previous list; positions are
                // zero-based, so three songs map to 0, 1 and 2, and a repeated id keeps its last
                // position.
                activity.musicIndexMap.clear();
                for (MusicListItem music : activity.musicList) {
                    activity.musicIndexMap.put(music.music_id, i);
                    i++;
                }
                // initViews and initListeners run after the index is rebuilt and before the
                // playback choice below.
                activity.initViews();
                activity.initListeners();

                int index = -1;
                try {
                    // If musicId is not in the map, get returns null and unboxing throws
                    // NullPointerException; that is swallowed, index stays -1, and the
                    // current-song and background updates are skipped.
                    index = activity.musicIndexMap.get(activity.musicId);
                } catch (NullPointerException ignored) {
                }
                if (index > -1) {
                    activity.updateCurrentMusic();
                    activity.updateBackground();
                }
                // Publishes this list to MediaManager before playback starts.
                MediaManager.musicList = activity.musicList;
                // musicList and currentMusicId are set before either play path runs, so both paths
                // see this list.
                MediaManager.currentMusicId = activity.musicId;
                // 传入的 music_id 与当前 id 相同且 playingMusic 为空时直接播放
                if (activity.intent.getStringExtra("music_id") != null &&
                        activity.intent.getStringExtra("music_id").equals(activity.musicId) && activity.playingMusic == null) {
                    // Direct play happens only when the launching intent's music_id extra equals
                    // musicId and playingMusic is null; any other case, including a missing extra,
                    // goes to locateAndPlay with false.
                    activity.play(activity.musicId);
                }
                // 否则进行点击项目id定位播放
                else {
                    activity.locateAndPlay(activity.musicId, false);
                }
                break;
            // 模糊化背景
            case 1:
                Bitmap bitmap = (Bitmap) msg.obj;
                // A null bitmap leaves the previous background in place.
                if (bitmap != null) {
                    activity.viewHolder.playlistAlbumBg.setImageBitmap(bitmap);
                }
                break;
            // 更新播放进度
            case 2:
                // While ProgressSeekBarListener has isSeeking set, this message changes nothing,
                // so the dragged thumb and its time label are not overwritten.
                if (!activity.isSeeking) {
                    String currentPosition = AppUtils.formatDuration(MediaManager.getInstance().getPlaybackPosition());
                    activity.viewHolder.musicCurrentTime.setText(currentPosition);
                    String duration = AppUtils.formatDuration(MediaManager.getInstance().getProgress());
                    activity.viewHolder.musicTotalTime.setText(duration);
                    // The getProgress value serves as the total: it feeds the total time label
                    // and, cast to int, the bar maximum, while getPlaybackPosition feeds the
                    // current label and bar progress.
                    activity.viewHolder.musicSeekBar.setMax((int) MediaManager.getInstance().getProgress());
                    activity.viewHolder.musicSeekBar.setProgress(MediaManager.getInstance().getPlaybackPosition());
                }
                break;
            case 3:
                activity.finish();
                break;
            // The no-argument Handler binds to the looper of the thread running handleMessage,
            // which is this handler's own looper, and DelayedRefreshRunnable then calls refresh
            // after 500 ms.
            case 4:
                // 延迟 500ms 后刷新
                new Handler().postDelayed(new DelayedRefreshRunnable(this), 500L);
                break;
        }
    }
}
