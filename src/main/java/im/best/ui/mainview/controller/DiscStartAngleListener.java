/*
 * Copies each animated float into the item view's discStartAngle field; the animator must supply
 * Float values or the cast throws.
 */
package im.best.ui.mainview.controller;

import android.animation.ValueAnimator;

class DiscStartAngleListener implements ValueAnimator.AnimatorUpdateListener {

    final PhotoItemView owner;

    DiscStartAngleListener(PhotoItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.discStartAngle = (Float) animation.getAnimatedValue();
    }
}
