/*
 * When the hide animation ends, sets the mask and menu views to GONE and clears isAnimating, so
 * ToggleClickListener accepts toggles again.
 */
package im.best.ui.common.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class HideControlsAnimatorListener extends AnimatorListenerAdapter {
    final PhotoDetailViewPagerActivity activity;

    HideControlsAnimatorListener(PhotoDetailViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.maskView.setVisibility(View.GONE);
        activity.menuView.setVisibility(View.GONE);
        activity.isAnimating = false;
    }

    /**
     * Left empty because a cancelled animator still calls onAnimationEnd afterwards, and that call
     * does the cleanup.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
