/*
 * Fills the seven view fields of the header ViewHolder by looking up each id in the source with
 * findRequiredView and casting the view to the field's type. A missing id therefore fails at bind
 * time instead of leaving a null field. The ids match the @Bind annotations on the ViewHolder, and
 * each error string names the field being filled. unbind nulls all seven fields in the same order.
 */
package im.best.ui.playlist.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.best.R;

public class MusicDetailAcitvity$ViewHolder$$ViewBinder<T extends MusicDetailAcitvity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view, then casts it with castView, which takes its target type from the
    // field it is assigned to.
    view = finder.findRequiredView(source, R.id.music_detail_album_logo, "field 'musicDetailAlbumLogo'");
    target.musicDetailAlbumLogo = finder.castView(view, R.id.music_detail_album_logo, "field 'musicDetailAlbumLogo'");
    view = finder.findRequiredView(source, R.id.music_detail_player_state, "field 'musicDetailPlayerState'");
    target.musicDetailPlayerState = finder.castView(view, R.id.music_detail_player_state, "field 'musicDetailPlayerState'");
    view = finder.findRequiredView(source, R.id.music_detail_song_name, "field 'musicDetailSongName'");
    target.musicDetailSongName = finder.castView(view, R.id.music_detail_song_name, "field 'musicDetailSongName'");
    view = finder.findRequiredView(source, R.id.music_detail_song_player, "field 'musicDetailSongPlayer'");
    target.musicDetailSongPlayer = finder.castView(view, R.id.music_detail_song_player, "field 'musicDetailSongPlayer'");
    view = finder.findRequiredView(source, R.id.music_detail_use, "field 'musicDetailUse'");
    target.musicDetailUse = finder.castView(view, R.id.music_detail_use, "field 'musicDetailUse'");
    view = finder.findRequiredView(source, R.id.music_detail_add, "field 'musicDetailAdd'");
    target.musicDetailAdd = finder.castView(view, R.id.music_detail_add, "field 'musicDetailAdd'");
    view = finder.findRequiredView(source, R.id.music_detail_add_rl, "field 'musicDetailAddRl'");
    target.musicDetailAddRl = finder.castView(view, R.id.music_detail_add_rl, "field 'musicDetailAddRl'");
  }

  /**
   * Drops every view reference; the holder must be bound again before its fields are used.
   */
  @Override public void unbind(T target) {
    target.musicDetailAlbumLogo = null;
    target.musicDetailPlayerState = null;
    target.musicDetailSongName = null;
    target.musicDetailSongPlayer = null;
    target.musicDetailUse = null;
    target.musicDetailAdd = null;
    target.musicDetailAddRl = null;
  }
}
