/*
 * Turns off swipe paging until setScanScroll(true). While it is off, both touch handlers return
 * false, so the pager neither consumes nor intercepts touches and they reach its pages.
 * setCurrentItem still switches pages in code. The scrollTo and setCurrentItem overrides only
 * delegate to ViewPager.
 */
package im.best.ui.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 重写content viewpager view
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Off by default, so a newly created pager ignores swipes.
     */
    private boolean scrollEnabled = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollEnabled) {
            return super.onTouchEvent(event);
        }
        // Returning false leaves the event unconsumed, so no drag starts.
        return false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        // Not intercepting lets child views receive touches even during horizontal movement.
        return false;
    }
}
