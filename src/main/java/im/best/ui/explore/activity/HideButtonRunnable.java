/*
 * Delayed step for CameraButtonListener: it sets the detail activity's camera button to GONE, then
 * toggles the menu.
 */
package im.best.ui.explore.activity;

import android.view.View;

class HideButtonRunnable  implements Runnable{
	final CameraButtonListener listener;
	HideButtonRunnable(CameraButtonListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		listener.activity.cameraButton.setVisibility(View.GONE);
		listener.activity.toggleMenu();
	}
}
