/*
 * Binds the seven views of one playlist row into a PlayListAdapter.ViewHolder and clears them
 * again. ButterKnife.bind in the holder's constructor reaches bind, which looks up each id in the
 * inflated row and casts the view to its field's type.
 */
package im.best.ui.playlist.adapter;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

public class PlayListAdapter$ViewHolder$$ViewBinder<T extends PlayListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the quoted field when the layout lacks the
        // id, so a renamed or removed view in playlist_items fails as soon as a row is inflated
        // rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.playlist_song_pic, "field 'playlistSongPic'");
        // castView converts the found view to the field's declared type. A view of another class
        // under playlist_song_pic, such as a TextView, fails here and the message names the same
        // field.
        target.playlistSongPic = finder.castView(view, R.id.playlist_song_pic, "field 'playlistSongPic'");
        view = finder.findRequiredView(source, R.id.playlist_song_name, "field 'playlistSongName'");
        target.playlistSongName = finder.castView(view, R.id.playlist_song_name, "field 'playlistSongName'");
        view = finder.findRequiredView(source, R.id.playlist_song_player, "field 'playlistSongPlayer'");
        target.playlistSongPlayer = finder.castView(view, R.id.playlist_song_player, "field 'playlistSongPlayer'");
        view = finder.findRequiredView(source, R.id.playlist_search, "field 'playlistSearch'");
        target.playlistSearch = finder.castView(view, R.id.playlist_search, "field 'playlistSearch'");
        view = finder.findRequiredView(source, R.id.playlist_search_rl, "field 'playlistSearchRl'");
        target.playlistSearchRl = finder.castView(view, R.id.playlist_search_rl, "field 'playlistSearchRl'");
        view = finder.findRequiredView(source, R.id.playlist_add, "field 'playlistAdd'");
        target.playlistAdd = finder.castView(view, R.id.playlist_add, "field 'playlistAdd'");
        view = finder.findRequiredView(source, R.id.playlist_add_rl, "field 'playlistAddRl'");
        target.playlistAddRl = finder.castView(view, R.id.playlist_add_rl, "field 'playlistAddRl'");
    }

    @Override public void unbind(T target) {
        // unbind nulls each field bound above, so the holder keeps no references to the row's
        // views.
        target.playlistSongPic = null;
        target.playlistSongName = null;
        target.playlistSongPlayer = null;
        target.playlistSearch = null;
        target.playlistSearchRl = null;
        target.playlistAdd = null;
        target.playlistAddRl = null;
    }
}
