/*
 * Delayed step for StartCameraListener: it hides the detail activity's camera button with GONE,
 * then toggles the menu.
 */
package im.best.ui.explore.activity;

import android.view.View;

class HideButtonDelayedRunnable  implements Runnable{
	final StartCameraListener listener;
	HideButtonDelayedRunnable(StartCameraListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		listener.activity.cameraButton.setVisibility(View.GONE);
		listener.activity.toggleMenu();
	}
}
