package im.best.ui.mainview.controller;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Ends the like heart: once its animation finishes, the heart view is removed from the photo
 * layout. The removal is posted, since a view may not leave its parent inside its own animation
 * callback.
 */
class LikeAnimationListener implements Animation.AnimationListener {

    final PhotoItemView owner;
    final ViewGroup parent;
    final View child;

    LikeAnimationListener(PhotoItemView owner, ViewGroup parent, View child) {
        this.owner = owner;
        this.parent = parent;
        this.child = child;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.post(new RemoveViewRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
