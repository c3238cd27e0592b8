// Stand-in for the Weibo open API follows call (com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI),
// which no registry serves. Weibo's servers are not rebuilt: friends asks, on a background thread,
// the host that weibo.url in the app's assets/app.properties names (the backend stand-in, which
// keeps who follows whom on Weibo) for /2/friendships/friends.json, as Weibo's open API is asked,
// and hands its JSON answer ({"users":[{"idstr","screen_name",...}],"next_cursor",...}) to
// onComplete; a token that isn't valid, or any other answer, gets onWeiboException instead.
package com.sina.weibo.sdk.openapi.legacy;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

public class FriendshipsAPI {

    private final Context context;
    private final Oauth2AccessToken token;

    public FriendshipsAPI(Context context, String appKey, Oauth2AccessToken token) {
        this.context = context.getApplicationContext();
        this.token = token;
    }

    public void friends(final long uid, final int count, final int cursor, final boolean trimStatus,
                        final RequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (token == null || !token.isSessionValid()) {
                    listener.onWeiboException(new WeiboException("invalid access token"));
                    return;
                }
                try {
                    Properties settings = new Properties();
                    InputStream in = context.getAssets().open("app.properties");
                    try {
                        settings.load(in);
                    } finally {
                        in.close();
                    }
                    HttpURLConnection http = (HttpURLConnection) new URL(settings.getProperty("weibo.url")
                            + "/2/friendships/friends.json?uid=" + uid + "&count=" + count + "&cursor=" + cursor
                            + "&trim_status=" + (trimStatus ? 1 : 0)
                            + "&access_token=" + URLEncoder.encode(token.getToken(), "UTF-8")).openConnection();
                    boolean ok = http.getResponseCode() == 200;
                    InputStream body = ok ? http.getInputStream() : http.getErrorStream();
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; body != null && (n = body.read(buf)) > 0; )
                        text.write(buf, 0, n);
                    http.disconnect();
                    if (ok)
                        listener.onComplete(text.toString("UTF-8"));
                    else
                        listener.onWeiboException(new WeiboException(text.toString("UTF-8")));
                } catch (IOException e) {
                    listener.onWeiboException(new WeiboException(String.valueOf(e)));
                }
            }
        }).start();
    }
}
