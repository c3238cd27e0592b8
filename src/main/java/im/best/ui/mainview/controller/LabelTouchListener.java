/*
 * Records which label view was last pressed on the owning item by storing it on ACTION_DOWN.
 */
package im.best.ui.mainview.controller;

import android.view.MotionEvent;
import android.view.View;

import im.best.ui.base.widget.AnimateLabelView;

class LabelTouchListener implements View.OnTouchListener {

    final PhotoItemView owner;

    LabelTouchListener(PhotoItemView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.activeLabel = (AnimateLabelView) v;
        }
        // Returning false leaves the event unconsumed, so the label's own touch and click handling
        // still run.
        return false;
    }
}
