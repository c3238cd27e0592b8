/*
 * When its animation ends, this listener sets both firstPanel and the camera button to GONE and
 * clears the animating flag. ToggleClickListener can then run toggleMenu again. onAnimationCancel
 * adds no behaviour of its own.
 */
package im.best.ui.explore.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class HideTwoViewsListener extends AnimatorListenerAdapter {
	final ExploreDetailActivity activity;

	HideTwoViewsListener(ExploreDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onAnimationCancel(Animator animator) {
		
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		activity.firstPanel.setVisibility(View.GONE);
		activity.cameraButton.setVisibility(View.GONE);
		activity.animating = false;
	}
}
