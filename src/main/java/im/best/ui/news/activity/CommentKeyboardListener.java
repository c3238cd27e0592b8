/*
 * Keeps the comment reply bar in step with the soft keyboard. When the keyboard closes the bar is
 * hidden; when it opens the bar is shown and a KEYBOARD_SHOWN event is posted on the default
 * EventBus for any subscriber.
 */
package im.best.ui.news.activity;

import android.util.Log;
import android.view.View;

import im.best.settings.TypedValue;
import im.best.ui.base.widget.KeyboardWatcher;

import org.greenrobot.eventbus.EventBus;

class CommentKeyboardListener implements KeyboardWatcher.OnKeyboardChangeListener {
    final NewsCommentActivity activity;

    CommentKeyboardListener(NewsCommentActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onKeyboardChanged(boolean isShowing, int keyboardHeight) {
        Log.d("onKeyboardChange", "isShow = [" + isShowing + "], keyboardHeight = [" + keyboardHeight + "]");
        if (!isShowing) {
            activity.hideReplyBar();
        } else {
            activity.replyBar.setVisibility(View.VISIBLE);
            // The height travels as text, so 800 is sent as "800".
            EventBus.getDefault().post(new TypedValue(TypedValue.Kind.KEYBOARD_SHOWN, String.valueOf(keyboardHeight)));
        }
    }
}
