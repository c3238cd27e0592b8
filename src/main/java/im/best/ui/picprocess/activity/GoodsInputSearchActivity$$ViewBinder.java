/*
 * ButterKnife view binder for GoodsInputSearchActivity. bind looks up five views by id in source
 * and stores each in its field on target. It gives the two cancel views listeners that call
 * target.onClick, and unbind clears the same fields.
 */
package im.best.ui.picprocess.activity;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

public class GoodsInputSearchActivity$$ViewBinder<T extends GoodsInputSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, and the quoted text names the field in that
    // error; castView likewise fails on a type mismatch.
    view = finder.findRequiredView(source, R.id.show_goods_first_tv, "field 'firstTv'");
    target.firstTv = finder.castView(view, R.id.show_goods_first_tv, "field 'firstTv'");
    view = finder.findRequiredView(source, R.id.show_goods_search_input_cancel, "field 'inputCancel' and method 'onClick'");
    target.inputCancel = finder.castView(view, R.id.show_goods_search_input_cancel, "field 'inputCancel'");
    // The listener goes on the view just found, before view is reassigned to the next lookup.
    view.setOnClickListener(new InputCancelClickListener(this, target));
    view = finder.findRequiredView(source, R.id.show_goods_find_cancel, "field 'findCancel' and method 'onClick'");
    target.findCancel = finder.castView(view, R.id.show_goods_find_cancel, "field 'findCancel'");
    view.setOnClickListener(new FindCancelClickListener(this, target));
    view = finder.findRequiredView(source, R.id.main_find_list, "field 'list'");
    target.list = finder.castView(view, R.id.main_find_list, "field 'list'");
    view = finder.findRequiredView(source, R.id.show_goods_search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.show_goods_search_edit, "field 'searchEdit'");
  }

  @Override public void unbind(T target) {
    // After unbind these fields are null, so handlers such as ClearSearchClickListener that read
    // them must not run later.
    target.firstTv = null;
    target.inputCancel = null;
    target.findCancel = null;
    target.list = null;
    target.searchEdit = null;
  }
}
