/*
 * Holds one process-wide CameraPhoto that getMusicState creates on first use. reset drops it, so
 * the next get builds a fresh one. resetSongState clears only the song fields in place.
 * recreateKeepMusic swaps in a new object that carries over just the music item. Callers still
 * holding the old reference keep the old object after reset or recreate.
 */
package im.best.common.util;

import im.best.model.CameraPhoto;
import im.best.model.MusicListItem;

public class PlayStateHolder {
        private static CameraPhoto musicState ;

        public static CameraPhoto getMusicState() {
            if (musicState == null) {
                musicState = new CameraPhoto();
            }
            return musicState;
        }

        public static void reset() {
            musicState = null;
        }

        public static void resetSongState() {
            if (musicState != null) {
                musicState.setMusic(null);
                musicState.setSongFilePath(null);
                // Marks the song as complete so the cleared state does not read as a song still in
                // progress.
                musicState.setIS_MUSIC_COMPLETE(true);
            }
        }

        /**
         * 只保留歌曲状态属性，其他属性全部重置
         */
        public static void recreateKeepMusic() {
            if(musicState != null) {
                MusicListItem music = musicState.getMusic();
                musicState = new CameraPhoto();
                musicState.setMusic(music);
            }
        }

}
