/*
 * Turns gestures on a HorizontalListView into actions. Down and fling go to the view's own
 * handlers, and scrolling adds the horizontal distance to nextX and requests layout. Taps and long
 * presses are hit-tested against the visible children in screen coordinates. Positions are
 * leftViewIndex + 1 + child index, so leftViewIndex holds the position just before the first
 * visible child.
 */
package im.best.ui.base.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ExploreGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView owner;

    ExploreGestureListener(HorizontalListView view) {
        this.owner = view;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return this.owner.onDown(event);
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        return this.owner.onFling(event1, event2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        synchronized (this.owner) {
            // distanceX is positive when the finger moves left, so nextX grows. The cast
            // truncates, e.g. 3.7 adds 3.
            this.owner.nextX += (int) distanceX;
        }

        this.owner.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        for (int i = 0; i < this.owner.getChildCount(); ++i) {
            View view = this.owner.getChildAt(i);
            if (this.isEventWithinView(event, view)) {
                if (this.owner.onItemClickListener != null) {
                    // Example: with leftViewIndex 4, a tap on child 0 reports position 5 and the
                    // adapter's id for item 5.
                    this.owner.onItemClickListener.onItemClick(this.owner, view, this.owner.leftViewIndex + 1 + i, this.owner.adapter.getItemId(this.owner.leftViewIndex + 1 + i));
                }

                if (this.owner.onItemSelectedListener != null) {
                    this.owner.onItemSelectedListener.onItemSelected(this.owner, view, this.owner.leftViewIndex + 1 + i, this.owner.adapter.getItemId(this.owner.leftViewIndex + 1 + i));
                }
                // Stops at the first child hit, so both listeners get the same single position.
                break;
            }
        }

        // Returns true even when no child is hit, so the tap is always consumed.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        for (int i = this.owner.getChildCount(), j = 0; j < i; ++j) {
            View view = this.owner.getChildAt(j);
            if (this.isEventWithinView(event, view)) {
                if (this.owner.onItemLongClickListener != null) {
                    this.owner.onItemLongClickListener.onItemLongClick(this.owner, view, this.owner.leftViewIndex + 1 + j, this.owner.adapter.getItemId(j + (this.owner.leftViewIndex + 1)));
                }
                break;
            }
        }

    }

    /**
     * Compares the raw screen point with the child's bounds on screen, so parent offsets don't
     * matter. Rect.contains excludes the right and bottom edges.
     */
    private boolean isEventWithinView(MotionEvent e, View view) {
        Rect viewRect = new Rect();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int right = left + view.getWidth();
        int top = location[1];
        int bottom = top + view.getHeight();
        viewRect.set(left, top, right, bottom);
        return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
    }
}
