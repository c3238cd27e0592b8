/*
 * Animator listener that, when the animation ends, hides menuView and menuShadow (8 is View.GONE).
 * It also clears isAnimating, which lets comment-panel clicks through again.
 */
package im.best.ui.common.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class PhotoDetailHideGroupListener extends AnimatorListenerAdapter
{

	final PhotoDetailActivity activity;

	PhotoDetailHideGroupListener(PhotoDetailActivity photodetailactivity)
	{
		super();
		activity = photodetailactivity;
	}

	public void onAnimationCancel(Animator animator)
	{
	}

	public void onAnimationEnd(Animator animator)
	{
		activity.menuView.setVisibility(8);
		activity.menuShadow.setVisibility(8);
		activity.isAnimating = false;
	}
}
