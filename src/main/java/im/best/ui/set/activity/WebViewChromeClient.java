/*
 * Chrome client for WebViewActivity that leaves JavaScript alerts to the default handling and
 * copies each page title it receives into the activity's webViewTitle view.
 */
package im.best.ui.set.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity a) {
        activity = a;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.webViewTitle.setText(title);
    }
}
