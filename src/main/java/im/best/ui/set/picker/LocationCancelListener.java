/*
 * On cancel, hands the location dialog's province and city selection to its LocationListener. The
 * province and city names stay null until the wheel listeners set them.
 */
package im.best.ui.set.picker;

import android.content.DialogInterface;

class LocationCancelListener implements DialogInterface.OnCancelListener {
    final LocationDialog dialog;

    LocationCancelListener(LocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog1) {
        this.dialog.listener.onLocationSelected(this.dialog.selectedProvinceIndex,
                this.dialog.selectedProvince,
                this.dialog.selectedCityIndex,
                this.dialog.selectedCity);
    }
}
