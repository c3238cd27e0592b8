// Stand-in for the Weibo SDK single sign-on (com.sina.weibo.sdk.auth.sso.SsoHandler), which no
// registry serves. A sign-in service is not rebuilt: authorize answers, on the main thread, as a
// user who agrees would: onComplete with uid, access_token and expires_in. uid is this install's
// Weibo user, 10 digits made once and kept in the shared preferences "weibo_standin";
// access_token is "<uid>.<nonce>" (nonce 8 fresh hex digits); expires_in is 2592000 (30 days).
// The stand-in server takes the uid from the part of the token before the dot. Nothing is started
// for a result, so authorizeCallBack has nothing to finish.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.Random;
import java.util.UUID;

public class SsoHandler {

    private final Activity activity;
    final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        String uid = uid(activity);
        values.putString("uid", uid);
        values.putString("access_token", uid + "." + UUID.randomUUID().toString().replace("-", "").substring(0, 8));
        values.putString("expires_in", "2592000");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    static String uid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("weibo_standin", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(5000000000L + (long) (new Random().nextDouble() * 999999999L));
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
