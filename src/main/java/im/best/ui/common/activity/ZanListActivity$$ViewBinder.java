/*
 * Fills the four view fields of ZanListActivity from its layout by resource id and clears them
 * again. bind looks each id up in source, fails through ButterKnife if the view is absent, and
 * casts it to the field's type. unbind sets the same fields back to null so the activity no longer
 * holds the views.
 */
package im.best.ui.common.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import im.best.R;
import im.best.ui.base.widget.RefreshLayout;

public class ZanListActivity$$ViewBinder<T extends im.best.ui.common.activity.ZanListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when this id is not in the layout.
    view = finder.findRequiredView(source, R.id.followdetail_back, "field 'followdetailBack'");
    target.followdetailBack = finder.castView(view, R.id.followdetail_back, "field 'followdetailBack'");
    view = finder.findRequiredView(source, R.id.photo_detail_tab, "field 'photoDetailTab'");
    target.photoDetailTab = finder.castView(view, R.id.photo_detail_tab, "field 'photoDetailTab'");
    view = finder.findRequiredView(source, R.id.followdetail_list, "field 'followdetailList'");
    target.followdetailList = finder.castView(view, R.id.followdetail_list, "field 'followdetailList'");
    view = finder.findRequiredView(source, R.id.followdetail_refresh, "field 'followdetailRefresh'");
    target.followdetailRefresh = finder.castView(view, R.id.followdetail_refresh, "field 'followdetailRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.followdetailBack = null;
    target.photoDetailTab = null;
    target.followdetailList = null;
    target.followdetailRefresh = null;
  }
}
