/*
 * ButterKnife view binder for SetGoodsActivity. bind looks up 29 views by id in source and casts
 * each into its field on target. Each of the 18 views whose description names method 'onClick'
 * gets its own click listener, built with this binder and target, and unbind sets all 29 fields
 * back to null. PriceTextWatcher, FilterItemClickListener, SetGoodsImageTouchListener and the
 * other handlers here read these fields, so they rely on bind having run and unbind not yet.
 */
package im.best.ui.picprocess.activity;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

public class SetGoodsActivity$$ViewBinder<T extends SetGoodsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The local view is reused for every lookup. Each listener is set on the view just found, before
   * view is overwritten, so moving a setOnClickListener below the next lookup would attach it to
   * the wrong view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted description is the
    // text of that error. castView fails the same way when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.show_goods_tag_brand, "field 'brand' and method 'onClick'");
    target.brand = finder.castView(view, R.id.show_goods_tag_brand, "field 'brand'");
    // Each tag view and its cancel view get separate listener instances, numbered in binding
    // order. Binding again replaces the earlier listeners, because setOnClickListener keeps only
    // one.
    view.setOnClickListener(new SetGoodsClickListener1(this, target));
    view = finder.findRequiredView(source, R.id.show_goods_tag_brand_cancel, "field 'brandCancel' and method 'onClick'");
    target.brandCancel = finder.castView(view, R.id.show_goods_tag_brand_cancel, "field 'brandCancel'");
    view.setOnClickListener(new SetGoodsClickListener2(this, target));
    view = finder.findRequiredView(source, R.id.show_goods_tag_goods, "field 'goods' and method 'onClick'");
    target.goods = finder.castView(view, R.id.show_goods_tag_goods, "field 'goods'");
    view.setOnClickListener(new SetGoodsClickListener3(this, target));
    view = finder.findRequiredView(source, R.id.show_goods_tag_goods_cancel, "field 'goodsCancel' and method 'onClick'");
    target.goodsCancel = finder.castView(view, R.id.show_goods_tag_goods_cancel, "field 'goodsCancel'");
    view.setOnClickListener(new SetGoodsClickListener4(this, target));
    // currency is bound without a click listener, unlike its cancel view just below.
    view = finder.findRequiredView(source, R.id.show_goods_tag_currency, "field 'currency'");
    target.currency = finder.castView(view, R.id.show_goods_tag_currency, "field 'currency'");
    view = finder.findRequiredView(source, R.id.show_goods_tag_currency_cancel, "field 'currencyCancel' and method 'onClick'");
    target.currencyCancel = finder.castView(view, R.id.show_goods_tag_currency_cancel, "field 'currencyCancel'");
    view.setOnClickListener(new SetGoodsClickListener5(this, target));
    // price has no click listener. PriceTextWatcher reads and rewrites this field's text, and
    // priceCancel below is the view that watcher makes visible.
    view = finder.findRequiredView(source, R.id.show_goods_tag_price, "field 'price'");
    target.price = finder.castView(view, R.id.show_goods_tag_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.show_goods_tag_price_cancel, "field 'priceCancel' and method 'onClick'");
    target.priceCancel = finder.castView(view, R.id.show_goods_tag_price_cancel, "field 'priceCancel'");
    view.setOnClickListener(new SetGoodsClickListener6(this, target));
    view = finder.findRequiredView(source, R.id.show_goods_tag_nation, "field 'nation' and method 'onClick'");
    target.nation = finder.castView(view, R.id.show_goods_tag_nation, "field 'nation'");
    view.setOnClickListener(new SetGoodsClickListener7(this, target));
    view = finder.findRequiredView(source, R.id.show_goods_tag_nation_cancel, "field 'nationCancel' and method 'onClick'");
    target.nationCancel = finder.castView(view, R.id.show_goods_tag_nation_cancel, "field 'nationCancel'");
    view.setOnClickListener(new SetGoodsClickListener8(this, target));
    view = finder.findRequiredView(source, R.id.show_goods_tag_location, "field 'location' and method 'onClick'");
    target.location = finder.castView(view, R.id.show_goods_tag_location, "field 'location'");
    // location uses SetGoodsLocationClickListener, which passes the click to target.onClick after
    // debouncing.
    view.setOnClickListener(new SetGoodsLocationClickListener(this, target));
    view = finder.findRequiredView(source, R.id.show_goods_tag_location_cancel, "field 'locationCancel' and method 'onClick'");
    target.locationCancel = finder.castView(view, R.id.show_goods_tag_location_cancel, "field 'locationCancel'");
    view.setOnClickListener(new SetGoodsClickListener9(this, target));
    view = finder.findRequiredView(source, R.id.show_goods_tag_complete, "field 'complete' and method 'onClick'");
    target.complete = finder.castView(view, R.id.show_goods_tag_complete, "field 'complete'");
    view.setOnClickListener(new SetGoodsClickListener10(this, target));
    // tagMain and viewMain each get a listener, while viewMainRl right after them is stored with
    // none.
    view = finder.findRequiredView(source, R.id.show_goods_tag_main, "field 'tagMain' and method 'onClick'");
    target.tagMain = finder.castView(view, R.id.show_goods_tag_main, "field 'tagMain'");
    view.setOnClickListener(new SetGoodsClickListener11(this, target));
    view = finder.findRequiredView(source, R.id.show_goods_main_view, "field 'viewMain' and method 'onClick'");
    target.viewMain = finder.castView(view, R.id.show_goods_main_view, "field 'viewMain'");
    view.setOnClickListener(new SetGoodsClickListener12(this, target));
    view = finder.findRequiredView(source, R.id.show_goods_main_view_rl, "field 'viewMainRl'");
    target.viewMainRl = finder.castView(view, R.id.show_goods_main_view_rl, "field 'viewMainRl'");
    view = finder.findRequiredView(source, R.id.show_goods_close, "field 'close' and method 'onClick'");
    target.close = finder.castView(view, R.id.show_goods_close, "field 'close'");
    view.setOnClickListener(new SetGoodsClickListener13(this, target));
    view = finder.findRequiredView(source, R.id.show_goods_main_back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.show_goods_main_back, "field 'back'");
    view.setOnClickListener(new SetGoodsClickListener14(this, target));
    view = finder.findRequiredView(source, R.id.show_goods_main_next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.show_goods_main_next, "field 'next'");
    view.setOnClickListener(new SetGoodsClickListener15(this, target));
    // gpuImageView is where FilterItemClickListener shows filtered bitmaps and where
    // SetGoodsImageTouchListener switches between the original and the filtered photo.
    view = finder.findRequiredView(source, R.id.show_goods_main_pic, "field 'gpuImageView'");
    target.gpuImageView = finder.castView(view, R.id.show_goods_main_pic, "field 'gpuImageView'");
    // filterListView, mainTip and the tag and filter icon and text views are plain lookups. Among
    // them, only the mainTag and mainFilter containers get click listeners.
    view = finder.findRequiredView(source, R.id.show_goods_main_filter_list, "field 'filterListView'");
    target.filterListView = finder.castView(view, R.id.show_goods_main_filter_list, "field 'filterListView'");
    view = finder.findRequiredView(source, R.id.show_goods_main_tip, "field 'mainTip'");
    target.mainTip = finder.castView(view, R.id.show_goods_main_tip, "field 'mainTip'");
    view = finder.findRequiredView(source, R.id.show_goods_main_tag_pic, "field 'tagPic'");
    target.tagPic = finder.castView(view, R.id.show_goods_main_tag_pic, "field 'tagPic'");
    view = finder.findRequiredView(source, R.id.show_goods_main_tag_text, "field 'tagText'");
    target.tagText = finder.castView(view, R.id.show_goods_main_tag_text, "field 'tagText'");
    view = finder.findRequiredView(source, R.id.show_goods_main_tag, "field 'mainTag' and method 'onClick'");
    target.mainTag = finder.castView(view, R.id.show_goods_main_tag, "field 'mainTag'");
    view.setOnClickListener(new SetGoodsClickListener16(this, target));
    view = finder.findRequiredView(source, R.id.show_goods_main_filter_pic, "field 'filterPic'");
    target.filterPic = finder.castView(view, R.id.show_goods_main_filter_pic, "field 'filterPic'");
    view = finder.findRequiredView(source, R.id.show_goods_main_filter_text, "field 'filterText'");
    target.filterText = finder.castView(view, R.id.show_goods_main_filter_text, "field 'filterText'");
    view = finder.findRequiredView(source, R.id.show_goods_main_filter, "field 'mainFilter' and method 'onClick'");
    target.mainFilter = finder.castView(view, R.id.show_goods_main_filter, "field 'mainFilter'");
    view.setOnClickListener(new SetGoodsClickListener17(this, target));
    view = finder.findRequiredView(source, R.id.show_goods_main_pk_img, "field 'imgPk'");
    target.imgPk = finder.castView(view, R.id.show_goods_main_pk_img, "field 'imgPk'");
  }

  /**
   * unbind nulls the same 29 fields but leaves the click listeners set on the views, so code that
   * reads these fields must not run after it.
   */
  @Override public void unbind(T target) {
    target.brand = null;
    target.brandCancel = null;
    target.goods = null;
    target.goodsCancel = null;
    target.currency = null;
    target.currencyCancel = null;
    target.price = null;
    target.priceCancel = null;
    target.nation = null;
    target.nationCancel = null;
    target.location = null;
    target.locationCancel = null;
    target.complete = null;
    target.tagMain = null;
    target.viewMain = null;
    target.viewMainRl = null;
    target.close = null;
    target.back = null;
    target.next = null;
    target.gpuImageView = null;
    target.filterListView = null;
    target.mainTip = null;
    target.tagPic = null;
    target.tagText = null;
    target.mainTag = null;
    target.filterPic = null;
    target.filterText = null;
    target.mainFilter = null;
    target.imgPk = null;
  }
}
