/*
 * Butter Knife binder for SearchTagAdapter.ViewHolder. bind looks up the six views of a two-cell
 * row in the source view and assigns them to the holder's fields: an image, a video badge and a
 * container for each of the left and right cells. unbind clears the same six fields.
 * findRequiredView throws when an id is missing from the inflated layout, and the quoted field
 * name appears in its message.
 */
package im.best.ui.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import im.best.R;

// Generated code from Butter Knife. Do not modify!
public class SearchTagAdapter$ViewHolder$$ViewBinder<T extends im.best.ui.common.adapter.SearchTagAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_user_pic_item_img1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.main_user_pic_item_img1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.main_user_pic_item_video1, "field 'video1'");
    target.video1 = finder.castView(view, R.id.main_user_pic_item_video1, "field 'video1'");
    view = finder.findRequiredView(source, R.id.main_user_pic_item_rl1, "field 'rl1'");
    target.rl1 = finder.castView(view, R.id.main_user_pic_item_rl1, "field 'rl1'");
    view = finder.findRequiredView(source, R.id.main_user_pic_item_img2, "field 'img2'");
    target.img2 = finder.castView(view, R.id.main_user_pic_item_img2, "field 'img2'");
    view = finder.findRequiredView(source, R.id.main_user_pic_item_video2, "field 'video2'");
    target.video2 = finder.castView(view, R.id.main_user_pic_item_video2, "field 'video2'");
    view = finder.findRequiredView(source, R.id.main_user_pic_item_rl2, "field 'rl2'");
    target.rl2 = finder.castView(view, R.id.main_user_pic_item_rl2, "field 'rl2'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.img1 = null;
    target.video1 = null;
    target.rl1 = null;
    target.img2 = null;
    target.video2 = null;
    target.rl2 = null;
  }
}
