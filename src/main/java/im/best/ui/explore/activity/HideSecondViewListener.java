/*
 * Animator listener that sets the detail activity's secondView to GONE when the animation ends.
 * The view then takes no layout space and gets no touches. onAnimationCancel has an empty body.
 */
package im.best.ui.explore.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class HideSecondViewListener extends AnimatorListenerAdapter {
	final ExploreDetailActivity activity;

	HideSecondViewListener(ExploreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationCancel(Animator animator) {

	}

	@Override
	public void onAnimationEnd(Animator animator) {
		activity.secondView.setVisibility(View.GONE);
	}

}
