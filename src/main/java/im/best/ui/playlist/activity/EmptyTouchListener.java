/*
 * Touch listener holding a PlayListActivity whose onTouch returns false, so each event stays with
 * the view's other handling.
 */
package im.best.ui.playlist.activity;

import android.view.MotionEvent;
import android.view.View;

// Touch listener that never consumes the event
class EmptyTouchListener implements View.OnTouchListener {
    final PlayListActivity activity;

    EmptyTouchListener(PlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
