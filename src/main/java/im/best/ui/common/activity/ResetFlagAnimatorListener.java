/*
 * Clears the pager activity's isAnimating flag when an animation ends, so ToggleClickListener may
 * call toggleMenu again. A cancel also reaches onAnimationEnd.
 */
package im.best.ui.common.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ResetFlagAnimatorListener extends AnimatorListenerAdapter {
	final PhotoDetailViewPagerActivity activity;

	ResetFlagAnimatorListener(PhotoDetailViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.isAnimating = false;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}
}
