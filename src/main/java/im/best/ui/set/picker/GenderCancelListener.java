/*
 * When the gender dialog is cancelled, reports its current index and value to the caller's
 * listener. The value stays null unless GenderWheelListener has set it.
 */
package im.best.ui.set.picker;

import android.content.DialogInterface;

class GenderCancelListener implements DialogInterface.OnCancelListener {
    final GenderDialog dialog;

    GenderCancelListener(GenderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.dialog.listener.onGenderSelected(this.dialog.selectedIndex, this.dialog.selectedValue);
    }
}
