/*
 * Forwards clicks on the location view to SetGoodsActivity.onClick. DebouncingOnClickListener
 * drops rapid repeat clicks before doClick runs.
 */
package im.best.ui.picprocess.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SetGoodsLocationClickListener extends DebouncingOnClickListener {
  final SetGoodsActivity$$ViewBinder binder;

  final SetGoodsActivity activity;

  SetGoodsLocationClickListener(SetGoodsActivity$$ViewBinder binder, SetGoodsActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onClick(p0);
  }
}
