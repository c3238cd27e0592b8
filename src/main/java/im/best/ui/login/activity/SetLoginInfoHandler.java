/*
 * Shows the obj of every message as a short toast, whatever its what value, then dismisses the
 * activity's loading dialog if one exists.
 */
package im.best.ui.login.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

class SetLoginInfoHandler extends Handler {
    private final SetLoginInfoActivity activity;

    public SetLoginInfoHandler(SetLoginInfoActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // String concatenation turns a null obj into the text "null" instead of failing.
        Toast toast = Toast.makeText(activity, ""+msg.obj, Toast.LENGTH_SHORT);
        VdsAgent.showToast(toast);
        if(activity.loadingDialog != null)
            activity.loadingDialog.dismiss();

        super.handleMessage(msg);
    }
}
