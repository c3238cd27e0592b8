/*
 * Handler that acts on InsertFragment's result codes on the handler's thread, reading only
 * msg.what and touching the fragment's requesting flag.
 */
package im.best.ui.login.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

class InsertHandler extends Handler {
  final InsertFragment fragment;

  InsertHandler(InsertFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    // what 2 reports an existing account; what 1 (code requested) frees Next for another try.
    if (msg.what == 2) {
      Toast toast = Toast.makeText(fragment.getActivity(), "该账号已存在 请直接登录!", Toast.LENGTH_SHORT);
      if (!(toast instanceof Toast)) {
        toast.show();
      } else {
        VdsAgent.showToast(toast);
      }
      // Both handled codes clear requesting; any other what value leaves the flag as it was before
      // the message reaches the base handler.
      fragment.requesting = false;
    } else if (msg.what == 1) {
      fragment.requesting = false;
    }
    super.handleMessage(msg);
  }
}
