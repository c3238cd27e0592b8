/*
 * Animator listener that hides PhotoDetailActivity's title bar when the animation ends. Visibility
 * 8 is View.GONE, so the bar stops taking layout space.
 */
package im.best.ui.common.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class PhotoDetailHideBarListener extends AnimatorListenerAdapter
{

	final PhotoDetailActivity activity;

	PhotoDetailHideBarListener(PhotoDetailActivity photodetailactivity)
	{
		super();
		activity = photodetailactivity;
	}

	public void onAnimationCancel(Animator animator)
	{
	}

	public void onAnimationEnd(Animator animator)
	{
		activity.titleBar.setVisibility(8);
	}
}
