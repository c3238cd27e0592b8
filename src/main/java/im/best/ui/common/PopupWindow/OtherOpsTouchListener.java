/*
 * Touch handler for OtherOpsPopupWindow that compares the touch y with the top of its control
 * button.
 */
package im.best.ui.common.PopupWindow;

import android.view.MotionEvent;
import android.view.View;

class OtherOpsTouchListener implements View.OnTouchListener {

	private final OtherOpsPopupWindow window;

	OtherOpsTouchListener(final OtherOpsPopupWindow window) {
		this.window = window;
	}

	// dismiss when the touch is released above the buttons
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The button's top is read on every event. With a top of 600, a release at y 400 dismisses
		// and a release at y 650 does not.
		int height = window.holder.dialogControl.getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				window.dismiss();
			}
		}
		// Returning true on the down event is what lets this listener receive the later up event.
		return true;
	}

}
