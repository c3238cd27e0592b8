/*
 * ButterKnife binder that fills MainPhotoViewContentPopupWindow.ViewHolder.content from the
 * inflated view and clears it again on unbind.
 */
package im.best.ui.common.PopupWindow;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

public class MainPhotoViewContentPopupWindow$ViewHolder$$ViewBinder<T extends MainPhotoViewContentPopupWindow.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails immediately if R.id.content is not in the layout, and the quoted
        // field name appears in that error.
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
    }

    @Override public void unbind(T target) {
        target.content = null;
    }
}
