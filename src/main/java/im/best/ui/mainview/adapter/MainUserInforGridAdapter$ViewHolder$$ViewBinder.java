/*
 * Binds the two cells of a photo grid row (image, video marker and container for each) to
 * MainUserInforGridAdapter.ViewHolder by id, and clears them on unbind. ButterKnife finds this
 * class through its name when the holder calls ButterKnife.bind.
 */
package im.best.ui.mainview.adapter;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

public class MainUserInforGridAdapter$ViewHolder$$ViewBinder<T extends MainUserInforGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required: an absent id, or a view that cannot be cast to the field's type,
    // stops the bind and names the field in the message.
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
   * Sets all six bound fields back to null so the holder drops its views.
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
