/*
 * Reports the outcome of a ForgetFragment code request to the user and reopens the request gate.
 * Each handled case builds a short toast, shows it through VdsAgent, then resets the fragment's
 * flag, and every message is finally passed to the base Handler.
 */
package im.best.ui.login.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

/**
 * Turns ForgetFragment message codes into toasts on the Looper thread the handler was created on.
 * Codes 1, 2 and 3 clear requestSent so the user can send again. Other codes do nothing.
 */
class ForgetHandler
        extends Handler {
    final ForgetFragment fragment;

    ForgetHandler(ForgetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1://验证码已发送
                Toast toast1 = Toast.makeText(fragment.getActivity(),
                        "验证码已发送 请注意查收!", Toast.LENGTH_SHORT);
                // For any non-null Toast this test is true, so the toast is shown through
                // VdsAgent.showToast rather than directly.
                if (toast1 instanceof Toast) {
                    VdsAgent.showToast(toast1);
                } else {
                    toast1.show();
                }
                fragment.requestSent = false;
                break;
            case 2://该账号不存在
                Toast toast2 = Toast.makeText(fragment.getActivity(), "该账号不存在", Toast.LENGTH_SHORT);
                if (toast2 instanceof Toast) {
                    VdsAgent.showToast(toast2);
                } else {
                    toast2.show();
                }
                fragment.requestSent = false;
                break;
            case 3://密码不能为空
                Toast toast3 = Toast.makeText(fragment.getActivity(), "密码不能为空", Toast.LENGTH_SHORT);
                if (toast3 instanceof Toast) {
                    VdsAgent.showToast(toast3);
                } else {
                    toast3.show();
                }
                fragment.requestSent = false;
                break;
        }

        // Called after the switch for every code, handled or not.
        super.handleMessage(msg);
    }
}
