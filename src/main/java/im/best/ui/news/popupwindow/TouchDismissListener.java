/*
 * Closes the share popup when a finger lifts above the shareto label. It compares the touch y
 * within the content view against shareto's top edge relative to its parent.
 */
package im.best.ui.news.popupwindow;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
    final NewsSharePopupWindow popupWindow;
    TouchDismissListener(NewsSharePopupWindow shareDialog) {
        popupWindow = shareDialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int top = popupWindow.viewHolder.shareto.getTop();
        int yPosition = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (yPosition < top) {
                popupWindow.dismiss();
            }
        }
        // Returns true for every event, so the content view consumes all the touches it receives.
        return true;
    }
}
