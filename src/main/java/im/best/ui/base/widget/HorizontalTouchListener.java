/*
 * Hands each touch event to the view's gesture detector and returns its result. The event counts
 * as consumed only when the detector reports it handled.
 */
package im.best.ui.base.widget;

import android.view.MotionEvent;
import android.view.View;

class HorizontalTouchListener implements View.OnTouchListener {
    final HorizontalListView owner;

    HorizontalTouchListener(HorizontalListView horizontalListView) {
        this.owner = horizontalListView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return this.owner.gestureDetector.onTouchEvent(event);
    }
}
