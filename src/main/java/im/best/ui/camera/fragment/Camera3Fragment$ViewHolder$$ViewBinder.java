/*
 * Binds Camera3Fragment.ViewHolder for ButterKnife: bind looks up the required view with id
 * lsq_closeButton and casts it into lsqCloseButton, and unbind clears that field.
 */
package im.best.ui.camera.fragment;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

public class Camera3Fragment$ViewHolder$$ViewBinder<T extends Camera3Fragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lsq_closeButton, "field 'lsqCloseButton'");
        target.lsqCloseButton = finder.castView(view, R.id.lsq_closeButton, "field 'lsqCloseButton'");
    }

    @Override
    public void unbind(T target) {
        target.lsqCloseButton = null;
    }
}
