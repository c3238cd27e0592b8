/*
 * Lets the user compare photos on SetGoodsActivity outside label mode: pressing the image shows
 * the original, and releasing it shows the filtered version from the shared play state.
 */
package im.best.ui.picprocess.activity;

import android.view.MotionEvent;
import android.view.View;

import im.best.common.util.PlayStateHolder;

class SetGoodsImageTouchListener implements View.OnTouchListener {
    final SetGoodsActivity activity;

    SetGoodsImageTouchListener(SetGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!activity.labelMode) {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                activity.gpuImageView.setImageBitmap(PlayStateHolder.getMusicState().getOriginalPhoto());
            else if (event.getAction() == MotionEvent.ACTION_UP)
                activity.gpuImageView.setImageBitmap(PlayStateHolder.getMusicState().getFilterPhoto());
            // Consuming the down event makes the later up event come here too. In label mode,
            // returning false passes the touch on to labels and other handlers.
            return true;
        }
        return false;
    }
}
