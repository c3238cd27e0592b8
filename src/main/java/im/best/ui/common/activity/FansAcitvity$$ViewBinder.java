/*
 * Fills the five view fields of FansAcitvity from the layout by id when ButterKnife.bind runs, and
 * sets them back to null on unbind.
 */
package im.best.ui.common.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.best.R;
import im.best.ui.base.widget.RefreshLayout;

public class FansAcitvity$$ViewBinder<T extends FansAcitvity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is not found in source and names the quoted field in the
   * error. A layout that lacks one of these ids therefore fails at bind time instead of leaving a
   * field null. castView turns each view into its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.followdetail_title, "field 'followdetailTitle'");
    target.followdetailTitle = finder.castView(view, R.id.followdetail_title, "field 'followdetailTitle'");
    view = finder.findRequiredView(source, R.id.followdetail_back, "field 'followdetailBack'");
    target.followdetailBack = finder.castView(view, R.id.followdetail_back, "field 'followdetailBack'");
    view = finder.findRequiredView(source, R.id.photo_detail_tab, "field 'photoDetailTab'");
    target.photoDetailTab = finder.castView(view, R.id.photo_detail_tab, "field 'photoDetailTab'");
    view = finder.findRequiredView(source, R.id.followdetail_list, "field 'followdetailList'");
    target.followdetailList = finder.castView(view, R.id.followdetail_list, "field 'followdetailList'");
    view = finder.findRequiredView(source, R.id.followdetail_refresh, "field 'followdetailRefresh'");
    target.followdetailRefresh = finder.castView(view, R.id.followdetail_refresh, "field 'followdetailRefresh'");
  }

  /**
   * After this the activity holds no views, and any later use of these fields meets null.
   */
  @Override public void unbind(T target) {
    target.followdetailTitle = null;
    target.followdetailBack = null;
    target.photoDetailTab = null;
    target.followdetailList = null;
    target.followdetailRefresh = null;
  }
}
