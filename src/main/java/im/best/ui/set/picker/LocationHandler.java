/*
 * Handles any message, whatever its contents, by reloading the dialog's current city list into the
 * city wheel and requesting focus for that wheel.
 */
package im.best.ui.set.picker;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class LocationHandler extends Handler {
    final LocationDialog dialog;

    LocationHandler(LocationDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.e("tag", "");
        dialog.cityPicker.setData(dialog.cities);
        dialog.cityPicker.requestFocus();
        super.handleMessage(msg);
    }
}
