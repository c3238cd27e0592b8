/*
 * Responds to a province change on the wheel by updating the dialog's province, city list and city
 * selection, then refreshing the city wheel.
 */
package im.best.ui.set.picker;

import android.util.Log;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;

class ProvinceWheelListener extends AbstractWheelPicker.b_2 {
    final LocationDialog dialog;

    ProvinceWheelListener(LocationDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Cities are rebuilt and the selection reset to the first city of the new province.
     */
    @Override
    public void a(int position, String data) {
        dialog.selectedProvinceIndex = position;
        dialog.selectedProvince = data;
        // updateCities must run before cities is read below, and a province with no cities leaves
        // selectedCity null.
        dialog.updateCities();
        dialog.selectedCityIndex = 0;
        dialog.selectedCity = dialog.cities.isEmpty() ? null : dialog.cities.get(0);
        // The message is queued, so LocationHandler sets the city data again after this method
        // returns.
        dialog.handler.obtainMessage(0, null).sendToTarget();
        dialog.cityPicker.setData(dialog.cities);
        Log.e("provincePicker", "onWheelSelected");
    }
}
