package im.best.ui.base.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Hide-animation callback for HeaderPagerController. Cancel does the end work itself and the
 * end callback that follows it is skipped, so a
 * cancelled hide still leaves the view gone and the hide listener notified.
 */
class AnimationHideListener extends AnimatorListenerAdapter {
    final HeaderPagerController owner;
    private boolean cancelled;

    AnimationHideListener(HeaderPagerController controller) {
        this.owner = controller;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if(this.cancelled) {
            this.cancelled = false;
            return;
        }
        this.owner.animatedView.clearAnimation();
        // 8 is View.GONE, so the hidden view also gives up its layout space.
        this.owner.animatedView.setVisibility(8);
        // Cleared before the callback runs, so onHideFinished can start a new animation on the
        // owner.
        this.owner.currentAnimator = null;
        if(this.owner.hideListener != null) {
            this.owner.hideListener.onHideFinished();
        }

    }

    @Override
    public void onAnimationCancel(Animator animator) {
        this.cancelled = true;
        this.owner.animatedView.clearAnimation();
        this.owner.animatedView.setVisibility(8);
        this.owner.currentAnimator = null;
        if(this.owner.hideListener != null) {
            this.owner.hideListener.onHideFinished();
        }

    }
}
