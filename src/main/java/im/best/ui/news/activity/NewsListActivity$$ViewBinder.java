/*
 * Binds the news list screen's back control, list and refresh layout to NewsListActivity fields by
 * resource id. It also attaches a NewsListBindClickListener, built from this binder and the
 * target, to the back view. unbind sets the three fields to null.
 */
package im.best.ui.news.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import im.best.R;
import im.best.ui.base.widget.RefreshLayout;

public class NewsListActivity$$ViewBinder<T extends im.best.ui.news.activity.NewsListActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is kept in a local because it both fills the back field and receives the click
    // listener; the description names both for the error message.
    view = (View) finder.findRequiredView(source, R.id.news_list_back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.news_list_back, "field 'back'");
    view.setOnClickListener(new NewsListBindClickListener(this, target));
    target.listView = (ListView) finder.castView((View) finder.findRequiredView(
        source, R.id.news_list, "field 'listView'"), R.id.news_list, "field 'listView'");
    target.refreshLayout = (RefreshLayout) finder.castView((View) finder.findRequiredView(
        source, R.id.news_list_refresh, "field 'refreshLayout'"), R.id.news_list_refresh, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.listView = null;
    target.refreshLayout = null;
  }
}
