/*
 * Drives GetCodeFragment's SMS button during a countdown: code 4 writes the remaining seconds into
 * its label, and code 5 restores the plain label, clears canSend and cancels countdownTimer.
 */
package im.best.ui.login.fragment;

import android.os.Handler;
import android.os.Message;

class GetCodeCountdownHandler
        extends Handler {
    final GetCodeFragment fragment;

    GetCodeCountdownHandler(GetCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4://再次发送
                // countdownSeconds is read when the message is handled, so it reflects any
                // decrement CountdownTask made after posting.
                fragment.smsButton.setText("重新发送( " + String.valueOf(fragment.countdownSeconds) + " )");
                break;
            case 5://恢复倒计时前按钮
                fragment.smsButton.setText("重新发送");
                fragment.canSend = false;
                fragment.countdownTimer.cancel();
                break;
        }
    }
}
