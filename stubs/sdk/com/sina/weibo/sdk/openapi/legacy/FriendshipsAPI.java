// Stand-in for the Weibo open API follows call (com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI),
// which no registry serves. Weibo's servers are not rebuilt, and the stand-in Weibo user of this
// install (see SsoHandler) follows nobody, so friends answers, on a background thread, the JSON
// {"users":[],"next_cursor":0,"previous_cursor":0,"total_number":0}; a token that isn't valid
// gets onWeiboException instead.
package com.sina.weibo.sdk.openapi.legacy;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendshipsAPI {

    private final Oauth2AccessToken token;

    public FriendshipsAPI(Context context, String appKey, Oauth2AccessToken token) {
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
                    JSONObject answer = new JSONObject();
                    answer.put("users", new JSONArray());
                    answer.put("next_cursor", 0);
                    answer.put("previous_cursor", 0);
                    answer.put("total_number", 0);
                    listener.onComplete(answer.toString());
                } catch (JSONException e) {
                    listener.onWeiboException(new WeiboException(e.getMessage()));
                }
            }
        }).start();
    }
}
