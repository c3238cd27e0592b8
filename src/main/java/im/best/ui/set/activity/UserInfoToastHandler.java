/*
 * UI thread handler for UserInfoActivity: any message closes the loading dialog when one exists
 * and shows obj as a short toast.
 */
package im.best.ui.set.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

/**
 * Dismisses the loading dialog and shows the message as a toast.
 */
class UserInfoToastHandler extends Handler {
    final UserInfoActivity activity;

    UserInfoToastHandler(UserInfoActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        // Concatenation turns a null obj into the text null rather than throwing.
        Toast toast = Toast.makeText(activity, msg.obj + "", Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
        super.handleMessage(msg);
    }
}
