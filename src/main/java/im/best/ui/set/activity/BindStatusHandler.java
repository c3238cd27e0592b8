/*
 * Applies bind and unbind results, sent as Messages, to the account screen's switches or shows a
 * toast, on the thread whose Looper this handler was created with. Every message, whatever its
 * code, clears the activity's bindPending flag afterwards, so any path that posts here ends the
 * pending state.
 */
package im.best.ui.set.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 描述: 绑定状态处理程序 <br>
 */
 class BindStatusHandler extends Handler {

    final UserAccountActivity activity;

    BindStatusHandler(UserAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Codes 0, 1 and 2 set the weibo, weixin and phone switches from a Boolean obj. Codes 10
     * and -1 show toasts, and 20 does nothing.
     */
    @Override
    public void handleMessage(Message message) {
        if (message.what == 2) {
            // For codes 0 to 2, obj must be a non-null Boolean, because unboxing null or another
            // type throws.
            activity.phoneSwitch.setChecked((Boolean) message.obj);
        } else if (message.what == 1) {
            activity.weixinSwitch.setChecked((Boolean) message.obj);
        } else if (message.what == 0) {
            activity.weiboSwitch.setChecked((Boolean) message.obj);
        } else if (message.what == 20) {

        } else if (message.what == 10) {
            Toast toast = Toast.makeText(activity, "微信账号已绑定", Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);

        } else if (message.what == -1) {
            Toast toast = Toast.makeText(activity, "微博账号已绑定", Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
        }
        activity.bindPending = false;
        super.handleMessage(message);
    }
}
