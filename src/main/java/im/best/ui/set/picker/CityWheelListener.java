/*
 * Stores the city picked on the city wheel into the dialog's fields, which LocationCancelListener
 * later reports.
 */
package im.best.ui.set.picker;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;

class CityWheelListener extends AbstractWheelPicker.b_2 {
    final LocationDialog dialog;

    CityWheelListener(LocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(int position, String data) {
        dialog.selectedCityIndex = position;
        dialog.selectedCity = data;

    }
}
