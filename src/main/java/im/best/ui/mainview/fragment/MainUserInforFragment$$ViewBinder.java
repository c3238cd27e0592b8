/*
 * Binds the fragment's empty-photos label for ButterKnife and clears it again. bind finds the view
 * in the given source and casts it to TextView, and ButterKnife's required lookup throws if the id
 * is missing. unbind drops the reference.
 */
package im.best.ui.mainview.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.best.R;

public class MainUserInforFragment$$ViewBinder<T extends MainUserInforFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.photo_detail_empty, "field 'photoDetailEmpty'");
        target.photoDetailEmpty = (TextView) finder.castView(view, R.id.photo_detail_empty, "field 'photoDetailEmpty'");
    }

    @Override public void unbind(T target) {
        target.photoDetailEmpty = null;
    }
}
