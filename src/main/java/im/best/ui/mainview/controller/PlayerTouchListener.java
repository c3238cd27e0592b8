/*
 * Touch listener that hands events to the owner's gestureDetector and returns false so the view's
 * own touch and click handling still run.
 */
package im.best.ui.mainview.controller;

import android.view.MotionEvent;
import android.view.View;

class PlayerTouchListener implements View.OnTouchListener {
    final PhotoItemView owner;

    PlayerTouchListener(PhotoItemView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (owner.activeLabel == null) { // forward touches only while no label is active
            owner.gestureDetector.onTouchEvent(event);
        }
        return false;
    }
}
