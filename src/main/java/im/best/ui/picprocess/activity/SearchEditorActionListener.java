/*
 * Ends the goods search when the keyboard's done or next key is pressed: it sends the entered text
 * back as a ShareEvent on the default EventBus and closes GoodsInputSearchActivity.
 */
package im.best.ui.picprocess.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import im.best.event.ShareEvent;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final GoodsInputSearchActivity activity;

    SearchEditorActionListener(GoodsInputSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            activity.hideKeyboard();
            // content stays null if searchEdit returns no text, and the event then carries null.
            String content = null;
            if (activity.searchEdit.getText() != null) {
                content = activity.searchEdit.getText().toString();
            }
            // With firstTv hidden, only tagType and the text are sent; with it shown, the event
            // also carries firstTv's text and tagValue.
            if (activity.firstTv.getVisibility() != View.VISIBLE) {
                EventBus.getDefault().post(new ShareEvent(activity.tagType, content));
                activity.finish();
            } else {
                EventBus.getDefault().post(new ShareEvent(activity.tagType, activity.firstTv.getText().toString(), activity.tagValue, content));
                activity.finish();
            }
            // Returning true consumes the action; other action ids return false so the default
            // editor handling runs.
            return true;
        } else return false;
    }
}
