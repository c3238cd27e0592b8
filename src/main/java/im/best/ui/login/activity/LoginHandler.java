/*
 * Turns numeric messages into feedback on LoginActivity: what 0 shows a login-failure toast, and
 * what 6 shows a code-sent toast and opens the code step; other values only reach the base
 * Handler.
 */
package im.best.ui.login.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

class LoginHandler extends Handler {
    private final LoginActivity activity;

    LoginHandler(LoginActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                Toast toast = Toast.makeText(activity, "登录失败请重试", Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
                break;
            }
            case 6: {
                Toast toast = Toast.makeText(activity, "验证码已发送 请注意查收!", Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
                // ForgetFragment fills these static fields on LoginActivity when it requests a
                // reset code.
                activity.showGetCode(activity.codeType, activity.phoneNumber);
                break;
            }
            }
        super.handleMessage(msg);
    }
}
