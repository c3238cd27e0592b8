/*
 * A Runnable posted by BaseActivity.showSoftInput that focuses an EditText and asks for the soft
 * keyboard. A null EditText is skipped.
 */
package im.best.ui.base;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowSoftInputTask implements Runnable {
    final BaseActivity activity;
    final EditText editText;

    ShowSoftInputTask(BaseActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    public void run() {
        if (editText != null) {
            InputMethodManager im = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            editText.requestFocus();
            // SHOW_IMPLICIT marks the request as not made by the user, so the input method may
            // still choose not to show.
            im.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
