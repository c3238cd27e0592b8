/*
 * Animator listener that hides PhotoDetailActivity's bottom bar when the animation ends.
 * Visibility 8 is View.GONE, so the bar leaves the layout entirely.
 */
package im.best.ui.common.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class PhotoDetailHideBottomBarListener extends AnimatorListenerAdapter
{

	final PhotoDetailActivity activity;

	PhotoDetailHideBottomBarListener(PhotoDetailActivity photodetailactivity)
	{
		super();
		activity = photodetailactivity;
	}

	public void onAnimationCancel(Animator animator)
	{
	}

	public void onAnimationEnd(Animator animator)
	{
		activity.bottomBar.setVisibility(8);
	}
}
