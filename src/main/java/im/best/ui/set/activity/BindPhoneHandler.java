/*
 * Turns verification code events into toasts on the bind phone screen. Message what 1 reports that
 * a code was sent and what 2 that the number is already bound; any other value shows nothing
 * before reaching the base Handler.
 */
package im.best.ui.set.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

/**
 * Shows toasts for verification code events.
 */
class BindPhoneHandler extends Handler {
    final BindPhoneActivity activity;

    BindPhoneHandler(BindPhoneActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: //获取验证码
                Toast to = Toast.makeText(activity, "验证码已发送 请注意查收!", Toast.LENGTH_SHORT);
                // makeText returns a Toast, so this branch runs and the toast is shown through
                // VdsAgent.
                if (to instanceof Toast) {
                    VdsAgent.showToast(to);
                } else {
                    to.show();
                }
                break;
            case 2: //该手机号已被绑定
                Toast to2 = Toast.makeText(activity, "该手机号已被绑定", Toast.LENGTH_SHORT);
                if (to2 instanceof Toast) {
                    VdsAgent.showToast(to2);
                } else {
                    to2.show();
                }
                break;
        }
        super.handleMessage(msg);
    }
}
