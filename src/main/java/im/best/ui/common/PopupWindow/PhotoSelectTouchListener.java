/*
 * Touch handler for PhotoSelectPopupWindow that chooses a dismiss boundary from the rows shown and
 * consumes every touch on the content view.
 */
package im.best.ui.common.PopupWindow;

import android.view.MotionEvent;
import android.view.View;

class PhotoSelectTouchListener implements View.OnTouchListener {

	private final PhotoSelectPopupWindow window;
	private final boolean showMusicInfo;

	PhotoSelectTouchListener(final PhotoSelectPopupWindow window, final boolean showMusicInfo) {
		this.window = window;
		this.showMusicInfo = showMusicInfo;
	}

	// dismiss when the touch is released above the panel (music info row included when shown)
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int height = window.holder.shareto.getTop();
		// When the music row is shown, its top replaces shareto's. For example, with tops of 420
		// and 300 the boundary becomes 300, so a release at y 350 no longer dismisses.
		if (showMusicInfo) {
			height = window.holder.musicInfoRl.getTop();
		}
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				window.dismiss();
			}
		}
		// Returning true on the down event is what lets this listener receive the matching up
		// event.
		return true;
	}

}
