package im.best.ui.base.widget;

import android.view.animation.Interpolator;

/**
 * Fast at first and slowing to a stop: the pulled header springs back in the first part of the
 * time and settles for the rest.
 */
public class ReboundInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float t = input - 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
