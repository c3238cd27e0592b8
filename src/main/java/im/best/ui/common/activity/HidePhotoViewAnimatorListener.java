/*
 * Takes the photo view out of layout with GONE only when its animation ends. The view stays
 * visible while the animation runs, and onAnimationCancel adds nothing.
 */
package im.best.ui.common.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class HidePhotoViewAnimatorListener extends AnimatorListenerAdapter {
    final PhotoDetailViewPagerActivity activity;

    HidePhotoViewAnimatorListener(PhotoDetailViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.photoView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
