/*
 * Copies three views from the inflated layout into the activity's fields, and clears them again.
 * bind looks up each required view by id, passing a description for use when the view is missing
 * or the cast fails, then casts it to the field's type. unbind sets the same three fields back to
 * null.
 */
package im.best.ui.mainview.activity;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

/**
 * MainViewActivity 辅助类
 *
 */
public class MainViewActivity$$ViewBinder<T extends MainViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_txt_group, "field 'mainTxtGroup'");
    target.mainTxtGroup = finder.castView(view, R.id.main_txt_group, "field 'mainTxtGroup'");
    view = finder.findRequiredView(source, R.id.main_txt_msg, "field 'mainTxtMsg'");
    target.mainTxtMsg = finder.castView(view, R.id.main_txt_msg, "field 'mainTxtMsg'");
    view = finder.findRequiredView(source, R.id.main_imag_music, "field 'mainImagMusic'");
    target.mainImagMusic = finder.castView(view, R.id.main_imag_music, "field 'mainImagMusic'");
  }

  @Override public void unbind(T target) {
    target.mainTxtGroup = null;
    target.mainTxtMsg = null;
    target.mainImagMusic = null;
  }
}
