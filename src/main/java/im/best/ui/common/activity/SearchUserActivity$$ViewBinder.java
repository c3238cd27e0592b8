/*
 * Fills the four view fields of SearchUserActivity from its layout by resource id and clears them
 * again. bind looks each id up in source, fails through ButterKnife if the view is absent, and
 * casts it to the field's type. unbind sets the same fields back to null so the activity no longer
 * holds the views.
 */
package im.best.ui.common.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.best.R;
import im.best.ui.base.widget.LoadMoreListView;

public class SearchUserActivity$$ViewBinder<T extends im.best.ui.common.activity.SearchUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when this id is not in the layout.
    view = finder.findRequiredView(source, R.id.loadmore_title, "field 'loadmoreTitle'");
    target.loadmoreTitle = finder.castView(view, R.id.loadmore_title, "field 'loadmoreTitle'");
    view = finder.findRequiredView(source, R.id.loadmore_back, "field 'loadmoreBack'");
    target.loadmoreBack = finder.castView(view, R.id.loadmore_back, "field 'loadmoreBack'");
    view = finder.findRequiredView(source, R.id.loadmore_detail_tab, "field 'loadmoreDetailTab'");
    target.loadmoreDetailTab = finder.castView(view, R.id.loadmore_detail_tab, "field 'loadmoreDetailTab'");
    view = finder.findRequiredView(source, R.id.main_loadmore_listview, "field 'mainLoadmoreListview'");
    target.mainLoadmoreListview = finder.castView(view, R.id.main_loadmore_listview, "field 'mainLoadmoreListview'");
  }

  @Override
  public void unbind(T target) {
    target.loadmoreTitle = null;
    target.loadmoreBack = null;
    target.loadmoreDetailTab = null;
    target.mainLoadmoreListview = null;
  }
}
