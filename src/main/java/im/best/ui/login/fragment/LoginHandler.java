/*
 * Handler that reports LoginFragment's login result: it re-enables nextButton for every message,
 * then shows a toast for code 0 or 1 and, for code 1, empties passwordInput.
 */
package im.best.ui.login.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

class LoginHandler extends Handler {
  final LoginFragment fragment;

  LoginHandler(LoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    // Enabling first means any what value, unknown ones included, unblocks the button so the user
    // can try again.
    fragment.nextButton.setEnabled(true);
    // what 0 reports a failed login with a short toast; 1, a refused account or password.
    if (msg.what == 0) { //提示登录失败
      Toast toast = Toast.makeText(fragment.getActivity(), "登录失败请重试", Toast.LENGTH_SHORT);
      if (!(toast instanceof Toast)) {
        toast.show();
      } else {
        VdsAgent.showToast(toast);
      }
      fragment.nextButton.setEnabled(true);
    } else if (msg.what == 1) { //提示密码错误
      Toast toast = Toast.makeText(fragment.getActivity(), "账号密码有误", Toast.LENGTH_SHORT);
      if (!(toast instanceof Toast)) {
        toast.show();
      } else {
        VdsAgent.showToast(toast);
      }
      // Only the password field is cleared, so a retry needs a new password but keeps everything
      // else as typed.
      fragment.passwordInput.setText("");
      fragment.nextButton.setEnabled(true);
    }
    super.handleMessage(msg);
  }
}
