/*
 * Delayed step for ExposureClickListener: it hides the detail activity's camera button with GONE,
 * then toggles the menu.
 */
package im.best.ui.explore.activity;

import android.view.View;

class ExposureResetRunnable  implements Runnable{
	final ExposureClickListener listener;
	ExposureResetRunnable(ExposureClickListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		listener.activity.cameraButton.setVisibility(View.GONE);
		listener.activity.toggleMenu();
	}
}
