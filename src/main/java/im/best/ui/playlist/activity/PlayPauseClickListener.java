/*
 * Play/pause handler built on SafeClickListener. It pauses while the activity is playing;
 * otherwise it plays the current pager page's song, and it does nothing when musicList is empty,
 * which also keeps get from being called on an empty list.
 */
package im.best.ui.playlist.activity;

import android.view.View;

import im.best.ui.base.widget.SafeClickListener;

class PlayPauseClickListener extends SafeClickListener {
    final PlayListActivity activity;

    PlayPauseClickListener(PlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        // 正在播放则暂停，否则播放当前页的歌曲
        if (activity.isPlaying()) {
            activity.pause();
        } else if (!activity.musicList.isEmpty()) {
            // Plays the song on the page the album pager is showing.
            activity.play(activity.musicList.get(activity.viewHolder.playlistAlbumLogo.getCurrentItem()).music_id);
        }
    }
}
