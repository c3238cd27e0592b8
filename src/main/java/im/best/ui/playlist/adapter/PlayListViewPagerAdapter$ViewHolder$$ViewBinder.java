/*
 * Binds the single logo_pics image of a pager page into PlayListViewPagerAdapter.ViewHolder,
 * failing with the field name if the layout lacks it, and nulls it again on unbind.
 */
package im.best.ui.playlist.adapter;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

public class PlayListViewPagerAdapter$ViewHolder$$ViewBinder<T extends PlayListViewPagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.logo_pics, "field 'logoPics'");
        target.logoPics = finder.castView(view, R.id.logo_pics, "field 'logoPics'");
    }

    @Override public void unbind(T target) {
        target.logoPics = null;
    }
}
