/*
 * Handler for MusicDetailAcitvity: message 0 copies MediaManager's shared music list into the
 * activity, maps each music_id to its position, then loads the song detail and initializes data.
 */
package im.best.ui.playlist.activity;

import android.os.Handler;
import android.os.Message;

import im.best.common.util.media.MediaManager;
import im.best.model.MusicListItem;

class MusicDetailHandler extends Handler {
    final MusicDetailAcitvity activity;

    MusicDetailHandler(MusicDetailAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what code is ignored.
        switch (msg.what) {
            // 取得当前播放列表，建立 music_id 到位置的索引
            case 0:
                activity.musicList = MediaManager.musicList;
                // A null list skips the index but still reaches loadMusicDetail and initData; a
                // repeated music_id keeps its later position because put overwrites.
                if (activity.musicList != null) {
                    int i = 0;
                    for (MusicListItem music : activity.musicList) {
                        activity.musicIndexMap.put(music.music_id, i);
                        i++;
                    }
                }
                activity.loadMusicDetail();
                activity.initData();
                break;
        }
    }
}
