/*
 * Contract for views that apply styling read from a TypedArray of attributes.
 */
package im.best.ui.base.widget;

import android.content.res.TypedArray;
import android.view.View;

public interface ViewStyler<T extends View> {
    void applyStyle(TypedArray attributes);
}
