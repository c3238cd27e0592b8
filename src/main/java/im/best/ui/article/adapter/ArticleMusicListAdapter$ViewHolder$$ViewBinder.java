/*
 * Connects the album picture, song name and artist views of a playlist row to the ViewHolder
 * fields by resource id. On unbind it sets all three back to null, so the holder no longer refers
 * to the views.
 */
package im.best.ui.article.adapter;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

public class ArticleMusicListAdapter$ViewHolder$$ViewBinder<T extends ArticleMusicListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: if the row layout lacks any of the three ids, bind fails with
        // that field's name in its message.
        view = finder.findRequiredView(source, R.id.playlist_song_pic, "field 'playlistSongPic'");
        target.playlistSongPic = finder.castView(view, R.id.playlist_song_pic, "field 'playlistSongPic'");
        view = finder.findRequiredView(source, R.id.playlist_song_name, "field 'playlistSongName'");
        target.playlistSongName = finder.castView(view, R.id.playlist_song_name, "field 'playlistSongName'");
        view = finder.findRequiredView(source, R.id.playlist_song_player, "field 'playlistSongPlayer'");
        target.playlistSongPlayer = finder.castView(view, R.id.playlist_song_player, "field 'playlistSongPlayer'");
    }

    @Override public void unbind(T target) {
        target.playlistSongPic = null;
        target.playlistSongName = null;
        target.playlistSongPlayer = null;
    }
}
