/*
 * Sets the activity's firstView to GONE when the animation it listens to ends, which removes the
 * view from layout rather than only hiding it. The cancel override does nothing itself.
 */
package im.best.ui.mainview.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class HideFirstViewAnimatorListener extends AnimatorListenerAdapter {
    private final MainViewActivity activity;

    HideFirstViewAnimatorListener(MainViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.firstView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
