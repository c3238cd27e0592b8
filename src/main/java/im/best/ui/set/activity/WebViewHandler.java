/*
 * Runs on the UI thread for WebViewActivity and acts on messages from WebViewUrlClient. Message
 * what 0 shows obj as a long toast, what 1 enables the WebView again, and what 2 shows an import
 * toast and closes the screen.
 */
package im.best.ui.set.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

/**
 * Handles toast, re-enable and close requests coming from the web page.
 */
class WebViewHandler extends Handler {
    final WebViewActivity activity;

    WebViewHandler(WebViewActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Removes every message= prefix, so an obj of message=Saved becomes Saved.
                String message = (msg.obj + "").replace("message=", "");
                Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
                break;
            case 1:
                // Arrives after the hud link's duration and undoes the disable done when that link
                // was seen.
                activity.webView.setEnabled(true);
                break;
            case 2:
                Toast toast2 = Toast.makeText(activity, "正在导入Instagram...", Toast.LENGTH_LONG);
                if (toast2 instanceof Toast) {
                    VdsAgent.showToast(toast2);
                } else {
                    toast2.show();
                }
                activity.finish();
                break;
        }
        super.handleMessage(msg);
    }
}
