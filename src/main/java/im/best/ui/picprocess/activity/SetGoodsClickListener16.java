/*
 * Click handler built by SetGoodsActivity$$ViewBinder; each click it accepts is handed, with its
 * view, to SetGoodsActivity.onClick.
 */
package im.best.ui.picprocess.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SetGoodsClickListener16 extends DebouncingOnClickListener {
  final SetGoodsActivity$$ViewBinder binder;

  final SetGoodsActivity activity;

  SetGoodsClickListener16(SetGoodsActivity$$ViewBinder binder, SetGoodsActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The Butter Knife base class ignores a click that arrives right after another, so quick
    // repeated taps reach onClick once.
    activity.onClick(view);
  }
}
