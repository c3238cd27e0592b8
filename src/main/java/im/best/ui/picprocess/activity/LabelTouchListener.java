/*
 * Records the touched label as SetGoodsActivity.selectedLabel when a finger goes down on it in
 * label mode; v must be an AnimateLabelView.
 */
package im.best.ui.picprocess.activity;

import android.view.MotionEvent;
import android.view.View;

import im.best.ui.base.widget.AnimateLabelView;

class LabelTouchListener implements View.OnTouchListener {
    final SetGoodsActivity activity;

    LabelTouchListener(SetGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.labelMode && event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.selectedLabel = (AnimateLabelView) v;
        }
        // Returning false leaves the event to the view's other handling, such as long presses.
        return false;
    }
}
