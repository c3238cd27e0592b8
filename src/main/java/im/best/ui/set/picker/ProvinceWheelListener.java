package im.best.ui.set.picker;

import android.util.Log;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;

class ProvinceWheelListener extends AbstractWheelPicker.b_2 {
    final LocationDialog dialog;

    ProvinceWheelListener(LocationDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Cities are rebuilt and the index reset to 0. selectedCity is not cleared, so it keeps the
     * last city picked until the city wheel reports.
     */
    @Override
    public void a(int position, String data) {
        dialog.selectedProvinceIndex = position;
        dialog.selectedProvince = data;
        dialog.updateCities();
        dialog.selectedCityIndex = 0;
        dialog.handler.obtainMessage(0, null).sendToTarget();
        dialog.cityPicker.setData(dialog.cities);
        Log.e("provincePicker", "onWheelSelected");
    }
}
