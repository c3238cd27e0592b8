/*
 * Sets the pager activity's header view to GONE once its animation finishes, so the header no
 * longer takes layout space. A cancel also ends in onAnimationEnd.
 */
package im.best.ui.common.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class HideHeaderAnimatorListener extends AnimatorListenerAdapter {
	final PhotoDetailViewPagerActivity activity;

	HideHeaderAnimatorListener(PhotoDetailViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.headerView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}
}
