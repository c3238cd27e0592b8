/*
 * Posted by PhotoDetailview.showKeyboard to focus an EditText and ask for the soft keyboard; a
 * null field does nothing.
 */
package im.best.ui.common.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardTask implements Runnable {
    final PhotoDetailview view;
    final EditText text;

    ShowKeyboardTask(PhotoDetailview photoDetailview, EditText editText) {
        view = photoDetailview;
        text = editText;
    }

    @Override
    public void run() {
        if (text != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) view.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            text.requestFocus();
            // SHOW_IMPLICIT marks this as a request the user did not ask for directly, so the
            // system may not show the keyboard.
            inputMethodManager.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
