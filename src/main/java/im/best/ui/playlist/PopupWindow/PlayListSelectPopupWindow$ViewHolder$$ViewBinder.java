/*
 * ButterKnife binder for the popup's ViewHolder: bind looks up three views by id in source and
 * casts each into the matching holder field, and unbind sets those same fields back to null.
 */
package im.best.ui.playlist.PopupWindow;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.best.R;

public class PlayListSelectPopupWindow$ViewHolder$$ViewBinder<T extends PlayListSelectPopupWindow.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field text when an id is absent, so all three ids must
   * exist in source; castView yields the declared field type, TextView for the first and
   * RelativeLayout for the other two.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.playlist_popwindow_player, "field 'playlistPopwindowPlayer'");
    target.playlistPopwindowPlayer = finder.castView(view, R.id.playlist_popwindow_player, "field 'playlistPopwindowPlayer'");
    view = finder.findRequiredView(source, R.id.playlist_pop_search_rl, "field 'playlistPopSearchRl'");
    target.playlistPopSearchRl = finder.castView(view, R.id.playlist_pop_search_rl, "field 'playlistPopSearchRl'");
    view = finder.findRequiredView(source, R.id.playlist_pop_del_rl, "field 'playlistPopDelRl'");
    target.playlistPopDelRl = finder.castView(view, R.id.playlist_pop_del_rl, "field 'playlistPopDelRl'");
  }

  /**
   * Clearing the fields means the holder no longer refers to the bound views after unbinding.
   */
  @Override public void unbind(T target) {
    target.playlistPopwindowPlayer = null;
    target.playlistPopSearchRl = null;
    target.playlistPopDelRl = null;
  }
}
