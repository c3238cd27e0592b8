/*
 * A Runnable posted by BaseActivity.hideSoftInput that closes the soft keyboard. A null EditText
 * does nothing.
 */
package im.best.ui.base;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class HideSoftInputTask implements Runnable {
    final BaseActivity activity;
    final EditText editText;

    HideSoftInputTask(BaseActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    public void run() {
        if (editText != null) {
            InputMethodManager im = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if(im.isActive()){// only hide while the input method is active
                // The EditText's window token picks the window whose keyboard is closed, and a
                // flag of 0 adds no conditions.
                im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }
}
