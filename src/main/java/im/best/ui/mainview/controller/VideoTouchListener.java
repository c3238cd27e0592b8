/*
 * Touch listener set by MediaPreparedListener during playback that passes every event to
 * gestureDetector, without the activeLabel check, and returns false.
 */
package im.best.ui.mainview.controller;

import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener {
    final MediaPreparedListener listener;

    VideoTouchListener(MediaPreparedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        listener.owner.gestureDetector.onTouchEvent(event);
        return false;
    }
}
