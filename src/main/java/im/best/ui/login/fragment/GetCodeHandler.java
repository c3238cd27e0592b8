/*
 * Handles the reply to a verification-code request for GetCodeFragment: code 1 confirms with a
 * toast and starts a countdown, code 3 shows a toast and clears canSend, and any other code only
 * reaches the base Handler.
 */
package im.best.ui.login.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import java.util.Timer;

/**
 * 获取验证码结果的 handler
 */
class GetCodeHandler
        extends Handler {
    final GetCodeFragment fragment;

    GetCodeHandler(GetCodeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1://验证码已发送
                Toast toast1 = Toast.makeText(fragment.getActivity(),
                        "验证码已发送 请注意查收!", Toast.LENGTH_SHORT);
                if (toast1 instanceof Toast) {
                    VdsAgent.showToast(toast1);
                } else {
                    toast1.show();
                }

                // Reset to 60 each time a code is sent; the first tick one second later brings it
                // to 59, and code 5 is posted when it reaches 0.
                fragment.countdownSeconds = 60;
                fragment.canSend = true;
                //开始倒计时
                if (fragment.countdownTimer != null) {
                    // Cancelling the earlier timer first keeps a single CountdownTask decrementing
                    // countdownSeconds, even if codes are sent in quick succession.
                    fragment.countdownTimer.cancel();
                }
                fragment.countdownTimer = null;

                fragment.countdownTimer = new Timer();
                CountdownTask task = new CountdownTask(this);
                // First run after 1000 ms, then every 1000 ms, until the timer is cancelled.
                fragment.countdownTimer.schedule(task, 1000, 1000);
                break;
            case 3://密码不能为空
                Toast toast3 = Toast.makeText(fragment.getActivity(), "密码不能为空", Toast.LENGTH_SHORT);
                if (toast3 instanceof Toast) {
                    VdsAgent.showToast(toast3);
                } else {
                    toast3.show();
                }
                fragment.canSend = false;
                break;
        }

        super.handleMessage(msg);
    }
}
