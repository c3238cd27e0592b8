/*
 * Finishes the menu closing animation: when it ends, this hides both the menu layout and its mask.
 * It then clears isAnimating, which ToggleMenuClickListener checks before it allows another
 * toggle.
 */
package im.best.ui.mainview.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class HideViewsAnimatorListener extends AnimatorListenerAdapter {
    private final MainViewActivity activity;

    HideViewsAnimatorListener(MainViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.menuLayout.setVisibility(View.GONE);
        activity.menuMask.setVisibility(View.GONE);
        // The menu button accepts taps again only once this flag is cleared here.
        activity.isAnimating = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }
}
