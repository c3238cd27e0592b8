/*
 * Copies each animated float into the item view's spinAngle field; the animator must supply Float
 * values or the cast throws.
 */
package im.best.ui.mainview.controller;

import android.animation.ValueAnimator;

class SpinAngleListener implements ValueAnimator.AnimatorUpdateListener {

    final PhotoItemView owner;

    SpinAngleListener(PhotoItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.spinAngle = (Float) animation.getAnimatedValue();
    }
}
