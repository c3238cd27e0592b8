/*
 * Animates a layout that holds a ViewPager between the bounds of a tapped header view and its own
 * full size. setHeaderView remembers that view and plays scale and alpha from the header's size up
 * to 1. reset plays the same set back down. Both report the new mode to the ImageModeCallback as
 * the animation starts. Only one animation is kept at a time: each call cancels the one held in
 * currentAnimator.
 */
package im.best.ui.base.widget;

import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Shows a pager of large images over a header and hides it again. setHeaderView grows the pager
 * layout out of the tapped view (large image mode); reset shrinks it back into that view and
 * leaves it gone (small image mode).
 */
public class HeaderPagerController {
    /**
     * The length of each animation, in milliseconds.
     */
    static final long DURATION = 300;

    final View animatedView;
    final ViewPager pager;
    View headerView;
    Animator currentAnimator;
    HideListener hideListener;
    ImageModeCallback callback;

    public interface ImageModeCallback {
        void onSmallImage();

        void onLargeImage();
    }

    public interface HideListener {
        void onHideFinished();
    }

    public HeaderPagerController(ViewGroup layout, ViewPager pager) {
        this.animatedView = layout;
        this.pager = pager;
    }

    public void setCallback(ImageModeCallback callback) {
        this.callback = callback;
    }

    public void setHideListener(HideListener hideListener) {
        this.hideListener = hideListener;
    }

    /**
     * Opens the pager from the given view.
     */
    public void setHeaderView(View view) {
        headerView = view;
        // Cancelling first stops a reset that is still shrinking the layout from fighting the new
        // scale and alpha animators.
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        // The layout is made visible before the grow starts, since a gone view would not show the
        // animation.
        animatedView.setVisibility(View.VISIBLE);
        pager.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(animatedView, "scaleX", startScaleX(), 1f))
                .with(ObjectAnimator.ofFloat(animatedView, "scaleY", startScaleY(), 1f))
                .with(ObjectAnimator.ofFloat(animatedView, "alpha", 0f, 1f));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the field when the animation ends tells the next call there is nothing
                // left to cancel.
                currentAnimator = null;
            }
        });
        currentAnimator = set;
        set.start();
        // The callback fires as the animation starts, not when it ends.
        if (callback != null) {
            callback.onLargeImage();
        }
    }

    /**
     * Closes the pager back into the header view.
     */
    public void reset() {
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(animatedView, "scaleX", 1f, startScaleX()))
                .with(ObjectAnimator.ofFloat(animatedView, "scaleY", 1f, startScaleY()))
                .with(ObjectAnimator.ofFloat(animatedView, "alpha", 1f, 0f));
        set.setDuration(DURATION);
        // The hide listener here replaces the end listener that setHeaderView uses, so
        // currentAnimator is not cleared by this class when a reset ends.
        set.addListener(new AnimationHideListener(this));
        currentAnimator = set;
        set.start();
        if (callback != null) {
            callback.onSmallImage();
        }
    }

    private float startScaleX() {
        // The start scale is the header's share of the layout's size: a 270 px wide header in a
        // 1080 px layout starts at 0.25. Without a header, or before layout has given a width, it
        // falls back to 0, which also avoids dividing by zero.
        if (headerView == null || animatedView.getWidth() == 0) {
            return 0f;
        }
        return (float) headerView.getWidth() / animatedView.getWidth();
    }

    private float startScaleY() {
        if (headerView == null || animatedView.getHeight() == 0) {
            return 0f;
        }
        return (float) headerView.getHeight() / animatedView.getHeight();
    }
}
