/*
 * Forwards clicks on the find-cancel view to GoodsInputSearchActivity.onClick.
 * DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
 */
package im.best.ui.picprocess.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FindCancelClickListener extends DebouncingOnClickListener {
  final GoodsInputSearchActivity$$ViewBinder binder;

  final GoodsInputSearchActivity activity;

  FindCancelClickListener(GoodsInputSearchActivity$$ViewBinder binder, GoodsInputSearchActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onClick(p0);
  }
}
