/*
 * Posted by PhotoDetailview.hideKeyboard to close the soft keyboard for an EditText; a null field
 * does nothing.
 */
package im.best.ui.common.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class HideKeyboardTask implements Runnable {
    final PhotoDetailview view;
    final EditText text;

    HideKeyboardTask(PhotoDetailview photoDetailview, EditText editText) {
        view = photoDetailview;
        text = editText;
    }

    @Override
    public void run() {
        if (text != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) view.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding is skipped unless the input method manager is active, and flags 0 asks for no
            // extra hide conditions.
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(text.getWindowToken(), 0);
            }
        }
    }
}
