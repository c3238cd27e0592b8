/*
 * Binds the back-button layout and the song list of MusicDetailAcitvity by id from the given
 * source; findRequiredView fails when either view is absent. unbind clears both fields so the
 * activity no longer holds the views.
 */
package im.best.ui.playlist.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import im.best.R;

public class MusicDetailAcitvity$$ViewBinder<T extends MusicDetailAcitvity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.music_detail_back, "field 'musicDetailBack'");
    target.musicDetailBack = finder.castView(view, R.id.music_detail_back, "field 'musicDetailBack'");
    view = finder.findRequiredView(source, R.id.musicdetail_list, "field 'musicdetailList'");
    target.musicdetailList = finder.castView(view, R.id.musicdetail_list, "field 'musicdetailList'");
  }

  @Override public void unbind(T target) {
    target.musicDetailBack = null;
    target.musicdetailList = null;
  }
}
