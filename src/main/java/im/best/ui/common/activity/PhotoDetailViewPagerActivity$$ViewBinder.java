/*
 * Looks up the photo detail pager's views by resource id and stores them in the activity's fields.
 * It also wires the back and send views to the activity's onClick through debouncing listeners.
 * bind needs the layout holding these ids already in place. unbind nulls the same five fields.
 */
package im.best.ui.common.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import im.best.R;

public class PhotoDetailViewPagerActivity$$ViewBinder<T extends PhotoDetailViewPagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the given description, when the id is absent, so every
    // listed view must exist in the layout.
    view = finder.findRequiredView(source, R.id.photo_detail_back, "field 'photoDetailBack' and method 'onClick'");
    target.photoDetailBack = finder.castView(view, R.id.photo_detail_back, "field 'photoDetailBack'");
    // The listener receives this binder and the target. Taps reach target.onClick only after
    // DebouncingOnClickListener filters repeats.
    view.setOnClickListener(new BackClickListener(this,target));
    target.photoDetailTab = finder.castView(finder.findRequiredView(source, R.id.photo_detail_tab, "field 'photoDetailTab'"), R.id.photo_detail_tab, "field 'photoDetailTab'");
    target.expandedView = finder.castView(finder.findRequiredView(source, R.id.photo_detail_view, "field 'expandedView'"), R.id.photo_detail_view, "field 'expandedView'");
    target.et_comment = finder.castView(finder.findRequiredView(source, R.id.photo_detail_item_messagebox_et, "field 'et_comment'"), R.id.photo_detail_item_messagebox_et, "field 'et_comment'");
    view = finder.findRequiredView(source, R.id.photo_detail_item_messagebox_bt, "field 'bt_send' and method 'onClick'");
    target.bt_send = finder.castView(view, R.id.photo_detail_item_messagebox_bt, "field 'bt_send'");
    view.setOnClickListener(new SendClickListener(this,target));
  }

  /**
   * Clears each reference set in bind, so the activity no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.photoDetailBack = null;
    target.photoDetailTab = null;
    target.expandedView = null;
    target.et_comment = null;
    target.bt_send = null;
  }
}
