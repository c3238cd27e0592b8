// Stand-in for the Weibo SDK access token (com.sina.weibo.sdk.auth.Oauth2AccessToken), which no
// registry serves: the signed-in Weibo user's uid, the token and when it expires.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Holds a Weibo uid, token and expiry in epoch milliseconds; expiry stays 0 when expires_in is
 * empty or "0", and isSessionValid then checks only the token.
 */
public class Oauth2AccessToken {

    private String uid;
    private String token;
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    public Oauth2AccessToken(String token, String expiresInSeconds) {
        this.token = token;
        setExpiresIn(expiresInSeconds);
    }

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        if (values == null) return null;
        Oauth2AccessToken t = new Oauth2AccessToken(values.getString("access_token"), values.getString("expires_in"));
        t.setUid(values.getString("uid"));
        return t;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public void setExpiresIn(String seconds) {
        if (!TextUtils.isEmpty(seconds) && !seconds.equals("0")) {
            expiresTime = System.currentTimeMillis() + Long.parseLong(seconds) * 1000;
        }
    }
}
