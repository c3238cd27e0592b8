/*
 * Fills a GoodsSearchAdapter.ViewHolder's image and name fields from a row view by view ID, and
 * unbind clears both fields again.
 */
package im.best.ui.picprocess.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.best.R;

public class GoodsSearchAdapter$ViewHolder$$ViewBinder<T extends GoodsSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the row has no view with this ID, so the row layout must contain
    // both IDs before the holder can be built.
    view = finder.findRequiredView(source, R.id.show_goods_list_item_head, "field 'img'");
    target.img = finder.castView(view, R.id.show_goods_list_item_head, "field 'img'");
    view = finder.findRequiredView(source, R.id.show_goods_list_item_name, "field 'tv'");
    target.tv = finder.castView(view, R.id.show_goods_list_item_name, "field 'tv'");
  }

  @Override public void unbind(T target) {
    target.img = null;
    target.tv = null;
  }
}
