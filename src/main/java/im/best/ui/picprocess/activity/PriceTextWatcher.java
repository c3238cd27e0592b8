/*
 * Keeps SetGoodsActivity's price field in a valid number form after each edit and shows the
 * price-clear button once the field holds text.
 */
package im.best.ui.picprocess.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import im.best.common.util.AppUtils;

class PriceTextWatcher implements TextWatcher {

    final SetGoodsActivity activity;

    PriceTextWatcher(SetGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String editable = activity.price.getText().toString();
        // A leading dot gets a zero, so ".5" becomes "0.5" and Float.valueOf below sees a full
        // number.
        if (editable.indexOf(".") == 0) {
            editable = "0" + editable;
            activity.price.setText(editable);
        }
        int posDot = editable.indexOf(".");
        // Keeps at most two digits after the dot. In "12.345" the dot is at index 2 and the length
        // 6 exceeds 5, so the text is cut to "12.34".
        if (posDot != -1 && editable.length() > posDot + 3) {
            editable = editable.substring(0, posDot + 3);
            activity.price.setText(editable);
        }
        // setText moves the cursor, so it is put back at the end.
        activity.price.setSelection(activity.price.length());
        // A value above 1e12 loses its last character, so "9999999999999" becomes "999999999999",
        // and a toast warns.
        if (!TextUtils.isEmpty(editable) && Float.valueOf(editable) > 1e12f) {
            editable = editable.substring(0, editable.length() - 1);
            activity.price.setText(editable);
            AppUtils.showToastOnUiThread(activity, "价格不能超过一万亿!");
        }
        if (!TextUtils.isEmpty(editable)) activity.priceCancel.setVisibility(View.VISIBLE);
    }
}
