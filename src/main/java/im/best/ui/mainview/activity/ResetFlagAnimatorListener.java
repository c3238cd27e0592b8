/*
 * Clears the activity's isAnimating flag when an animation ends, so ToggleMenuClickListener
 * accepts the next tap. Unlike HideViewsAnimatorListener, it leaves every view as it is.
 */
package im.best.ui.mainview.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ResetFlagAnimatorListener extends AnimatorListenerAdapter {
    private final MainViewActivity activity;

    ResetFlagAnimatorListener(MainViewActivity activity) {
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
