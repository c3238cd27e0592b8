/*
 * Opens the soft keyboard for a given input field. The field takes focus first, because the input
 * method manager shows the keyboard for the focused view, and then showSoftInput is called with
 * SHOW_IMPLICIT. A null field makes it do nothing.
 */
package im.best.ui.news.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardRunnable implements Runnable {
    final NewsCommentActivity activity;
    final EditText editText;

    ShowKeyboardRunnable(NewsCommentActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void run() {
        if (editText != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            editText.requestFocus();
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
