/*
 * Animator listener for PhotoDetailActivity that clears isAnimating when the animation ends, which
 * lets comment-panel clicks through again.
 */
package im.best.ui.common.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class PhotoDetailHideAnimListener extends AnimatorListenerAdapter
{

	final PhotoDetailActivity activity;

	PhotoDetailHideAnimListener(PhotoDetailActivity photodetailactivity)
	{
		super();
		activity = photodetailactivity;
	}

	public void onAnimationCancel(Animator animator)
	{
	}

	public void onAnimationEnd(Animator animator)
	{
		activity.isAnimating = false;
	}
}
