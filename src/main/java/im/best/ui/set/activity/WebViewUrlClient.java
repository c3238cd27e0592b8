/*
 * Intercepts every link the WebView tries to open. http and https addresses load in the same
 * WebView, and other addresses are read as app commands. A hud link disables the WebView, posts a
 * toast and may post a delayed re-enable; a back link asks the handler to close the screen.
 */
package im.best.ui.set.activity;

import android.os.Message;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class WebViewUrlClient extends WebViewClient {
    final WebViewActivity activity;

    WebViewUrlClient(WebViewActivity a) {
        activity = a;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e("WebViewActivity", url);
        try {
            // The decoded form is only logged; the checks below use the raw url.
            Log.e("WebViewActivity", URLDecoder.decode(url, "utf-8") + "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //自定义接口逻辑
        if (url.indexOf("http://") == -1 && url.indexOf("https://") == -1) {
            activity.webView.loadUrl(null);
            if (url.indexOf("bestapp://hud?") != -1) {
                //禁用WebView
                activity.webView.setEnabled(false);
                String u = url.replace("bestapp://hud?", "");
                String[] params = u.split("&");//参数以&连接
                try {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = URLDecoder.decode(params[0], "UTF-8");
                    activity.handler.sendMessage(message);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                //x秒后重新启用WebView
                if (params.length > 1) {
                    Message message = new Message();
                    message.what = 1;
                    // Without a duration, or with a non-integer duration, the WebView stays
                    // disabled.
                    try {
                        // duration=3 becomes 3 * 1000 = 3000 ms before the what 1 message
                        // re-enables the WebView.
                        activity.handler.sendMessageDelayed(message,
                                Integer.valueOf(params[1].replace("duration=", "")) * 1000);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else if (url.indexOf("bestapp://back") != -1) {
                Message message = new Message();
                message.what = 2;
                activity.handler.sendMessage(message);
            }
        } else {
            activity.webView.loadUrl(url);
        }
        // Returning true keeps the WebView from loading the url itself, so only the loads above
        // take place.
        return true;
    }
}
