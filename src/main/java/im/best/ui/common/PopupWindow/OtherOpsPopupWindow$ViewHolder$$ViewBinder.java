/*
 * ButterKnife binder for OtherOpsPopupWindow.ViewHolder. bind looks up the two required buttons in
 * the inflated view and casts them into dialogControl and dialogMore. unbind nulls both, so the
 * holder drops its view references.
 */
package im.best.ui.common.PopupWindow;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

public class OtherOpsPopupWindow$ViewHolder$$ViewBinder<T extends OtherOpsPopupWindow.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails at once if its id is missing from the layout.
        view = finder.findRequiredView(source, R.id.dialog_control, "field 'dialogControl'");
        target.dialogControl = finder.castView(view, R.id.dialog_control, "field 'dialogControl'");
        view = finder.findRequiredView(source, R.id.dialog_more, "field 'dialogMore'");
        target.dialogMore = finder.castView(view, R.id.dialog_more, "field 'dialogMore'");
    }

    @Override public void unbind(T target) {
        target.dialogControl = null;
        target.dialogMore = null;
    }
}
