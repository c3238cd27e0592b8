/*
 * Animator listener that sets the detail activity's firstView to GONE once the animation ends,
 * which removes it from layout. onAnimationCancel is overridden with an empty body.
 */
package im.best.ui.explore.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class HideViewListener extends AnimatorListenerAdapter {
	final ExploreDetailActivity activity;
	HideViewListener(ExploreDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onAnimationEnd(Animator animator) {
		activity.firstView.setVisibility(View.GONE);
	}
	@Override
	public void onAnimationCancel(Animator animator) {
	}
}
