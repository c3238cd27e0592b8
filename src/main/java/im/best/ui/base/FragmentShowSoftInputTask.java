/*
 * A Runnable, posted to a message queue, that shows the soft keyboard for an EditText inside a
 * fragment. It gets the input method service through the fragment's activity.
 */
package im.best.ui.base;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class FragmentShowSoftInputTask implements Runnable {
	final BaseFragment fragment;
	final EditText editText;

	FragmentShowSoftInputTask(BaseFragment fragment, EditText editText) {
		this.fragment = fragment;
		this.editText = editText;
	}

	public void run() {
		if (editText != null) {
			InputMethodManager im = (InputMethodManager) fragment.getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The input method attaches to the focused view, so focus has to be taken before the
			// show request.
			editText.requestFocus();
			im.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
