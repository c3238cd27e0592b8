/*
 * Shows a web page whose address comes from the "url" extra, with the session token and a version
 * parameter added as query. Load errors reveal the no_content text and the retry view through
 * errorHandler. The back control closes the screen through WebViewCloseListener.
 */
package im.best.ui.set.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import im.best.R;
import im.best.model.UserSession;
import im.best.ui.base.BaseActivity;

public class WebViewActivity extends BaseActivity {

    private final String TAG = "WebViewActivity";

    WebView webView;

    private String url;

    Handler handler;
    /** Shows a load error on the page; handler serves the bestapp:// bridge. */
    private Handler errorHandler;
    TextView webViewTitle;

    /**
     * Both handlers are built before the views are found and the page is loaded, so they exist by
     * the time the clients report.
     */
    private void loadPage(){
        handler = new WebViewHandler(this);
        errorHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                String text = (String) msg.obj;
                TextView textView = (TextView) findViewById(R.id.no_content);
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
                textView = (TextView) findViewById(R.id.retry);
                textView.setVisibility(View.VISIBLE);
            }
        };

        findViews();
        readUrlExtra();

        // load web page
        if(!TextUtils.isEmpty(url)) {
            // Nothing is loaded when the extra is missing or empty. Example: a url of /help
            // becomes /help?token=T&v=2.0, where T is UserSession.getToken().
            webView.loadUrl(url + "?token=" + UserSession.getToken() + "&v=2.0");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebViewChromeClient(this));
            webView.setWebViewClient(new WebViewUrlClient(this) {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // An error is only reported, through errorHandler, which shows this text in
                    // no_content and makes the retry view visible.
                    Message message = new Message();
                    message.obj = "页面加载失败";
                    errorHandler.sendMessage(message);
                }
            });
        }


    }
    private void findViews(){
        webView = (WebView)findViewById(R.id.webView);
        webViewTitle = (TextView) findViewById(R.id.web_view_title);
        findViewById(R.id.web_view_back).setOnClickListener(new WebViewCloseListener(this));
    }

    private void readUrlExtra(){
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);

        loadPage();
    }
}
