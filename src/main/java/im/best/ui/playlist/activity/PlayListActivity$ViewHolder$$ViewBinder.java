/*
 * Fills the thirteen view fields of a PlayListActivity.ViewHolder from the header view passed as
 * source, and empties them again. For each field, bind first resolves the id with
 * findRequiredView, then castView turns the View into the field's declared type. The quoted field
 * name is used in any error the finder raises. The holder's constructor calls ButterKnife.bind on
 * the inflated header, so every field is set before initHeadView reads any of them.
 */
package im.best.ui.playlist.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.best.R;

public class PlayListActivity$ViewHolder$$ViewBinder<T extends PlayListActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * A missing id makes findRequiredView fail, so the header layout must contain all thirteen
     * ids, each with a view of the matching type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.playlist_album_frame, "field 'playlistAlbumFrame'");
        target.playlistAlbumFrame = finder.castView(view, R.id.playlist_album_frame, "field 'playlistAlbumFrame'");
        view = finder.findRequiredView(source, R.id.playlist_album_logo, "field 'playlistAlbumLogo'");
        target.playlistAlbumLogo = finder.castView(view, R.id.playlist_album_logo, "field 'playlistAlbumLogo'");
        // The id playlist_player_state fills musicDetailPlayerState, so an error here names the
        // field, not the id.
        view = finder.findRequiredView(source, R.id.playlist_player_state, "field 'musicDetailPlayerState'");
        target.musicDetailPlayerState = finder.castView(view, R.id.playlist_player_state, "field 'musicDetailPlayerState'");
        view = finder.findRequiredView(source, R.id.playlist_player_state_rl, "field 'musicDetailPlayerStateRl'");
        target.musicDetailPlayerStateRl = finder.castView(view, R.id.playlist_player_state_rl, "field 'musicDetailPlayerStateRl'");
        view = finder.findRequiredView(source, R.id.playlist_control_rl, "field 'playlistControlRl'");
        target.playlistControlRl = finder.castView(view, R.id.playlist_control_rl, "field 'playlistControlRl'");
        view = finder.findRequiredView(source, R.id.playlist_headview_user_avatar, "field 'playlistHeadviewUserAvatar'");
        target.playlistHeadviewUserAvatar = finder.castView(view, R.id.playlist_headview_user_avatar, "field 'playlistHeadviewUserAvatar'");
        view = finder.findRequiredView(source, R.id.playlist_headview_user_name, "field 'playlistHeadviewUserName'");
        target.playlistHeadviewUserName = finder.castView(view, R.id.playlist_headview_user_name, "field 'playlistHeadviewUserName'");
        view = finder.findRequiredView(source, R.id.playlist_headview_mode, "field 'playlistHeadviewMode'");
        target.playlistHeadviewMode = finder.castView(view, R.id.playlist_headview_mode, "field 'playlistHeadviewMode'");
        view = finder.findRequiredView(source, R.id.playlist_headview_mode_img, "field 'playlistHeadviewModeImg'");
        target.playlistHeadviewModeImg = finder.castView(view, R.id.playlist_headview_mode_img, "field 'playlistHeadviewModeImg'");
        // The id is spelled playlist_album_gb while the field is playlistAlbumBg, so renaming
        // either one means changing this line too.
        view = finder.findRequiredView(source, R.id.playlist_album_gb, "field 'playlistAlbumBg'");
        target.playlistAlbumBg = finder.castView(view, R.id.playlist_album_gb, "field 'playlistAlbumBg'");
        // The view behind music_seek_bar must be a SeekBar, because castView converts to the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.music_seek_bar, "field 'musicSeekBar'");
        target.musicSeekBar = finder.castView(view, R.id.music_seek_bar, "field 'musicSeekBar'");
        // music_alltime feeds musicTotalTime, and music_playing_time below feeds musicCurrentTime.
        view = finder.findRequiredView(source, R.id.music_alltime, "field 'musicTotalTime'");
        target.musicTotalTime = finder.castView(view, R.id.music_alltime, "field 'musicTotalTime'");
        view = finder.findRequiredView(source, R.id.music_playing_time, "field 'musicCurrentTime'");
        target.musicCurrentTime = finder.castView(view, R.id.music_playing_time, "field 'musicCurrentTime'");
    }

    /**
     * Clears only the bound view fields; the holder's handler, handlerThread and ticker are left
     * as they are, and stopTicker and onDestroy deal with those.
     */
    @Override public void unbind(T target) {
        target.playlistAlbumFrame = null;
        target.playlistAlbumLogo = null;
        target.musicDetailPlayerState = null;
        target.musicDetailPlayerStateRl = null;
        target.playlistControlRl = null;
        target.playlistHeadviewUserAvatar = null;
        target.playlistHeadviewUserName = null;
        target.playlistHeadviewMode = null;
        target.playlistHeadviewModeImg = null;
        target.playlistAlbumBg = null;
        target.musicSeekBar = null;
        target.musicTotalTime = null;
        target.musicCurrentTime = null;
    }
}
