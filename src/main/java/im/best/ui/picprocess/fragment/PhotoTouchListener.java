/*
 * Lets the user compare before and after by holding a finger on the photo, reading both bitmaps
 * from the shared photo state.
 */
package im.best.ui.picprocess.fragment;

import android.view.MotionEvent;
import android.view.View;

import im.best.common.util.PlayStateHolder;

class PhotoTouchListener implements View.OnTouchListener {
    final PicProcessDealFragment fragment;

    PhotoTouchListener(PicProcessDealFragment fragment) {
        this.fragment = fragment;
    }

    // Shows the original photo while pressed and the filtered one on release.
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP; move events change nothing.
        if (event.getAction() == 0) {
            fragment.gpuImageView.setImageBitmap(PlayStateHolder.getMusicState().getOriginalPhoto());
        } else if (event.getAction() == 1) {
            fragment.gpuImageView.setImageBitmap(PlayStateHolder.getMusicState().getFilterPhoto());
        }
        // Returning true consumes the gesture, which is what makes the view receive the later
        // ACTION_UP.
        return true;
    }
}
