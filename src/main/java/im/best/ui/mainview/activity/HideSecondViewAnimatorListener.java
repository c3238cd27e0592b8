/*
 * Sets the activity's secondView to GONE when the animation it listens to ends, which removes the
 * view from layout rather than only hiding it. The cancel override does nothing itself.
 */
package im.best.ui.mainview.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class HideSecondViewAnimatorListener extends AnimatorListenerAdapter {
    private final MainViewActivity activity;

    HideSecondViewAnimatorListener(MainViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.secondView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
