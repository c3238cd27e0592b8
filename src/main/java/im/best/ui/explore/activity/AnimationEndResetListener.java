/*
 * Animator listener that clears the detail activity's animating flag when an animation ends, so
 * ToggleClickListener will again accept a menu toggle.
 */
package im.best.ui.explore.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class AnimationEndResetListener extends AnimatorListenerAdapter {
	final ExploreDetailActivity activity;
	
	AnimationEndResetListener(ExploreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		activity.animating = false;
	}

}
