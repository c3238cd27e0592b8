/*
 * Copies the wheel's position and text into the dialog's selection fields, which
 * GenderCancelListener reads when the dialog is cancelled.
 */
package im.best.ui.set.picker;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;

class GenderWheelListener extends AbstractWheelPicker.b_2 {
    final GenderDialog dialog;

    GenderWheelListener(GenderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(int position, String data) {
        dialog.selectedIndex = position;
        dialog.selectedValue = data;

    }
}
