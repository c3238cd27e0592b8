// Stand-in for the Getui push client (com.igexin.sdk.PushManager), which no registry serves. A
// push service is not rebuilt. initialize gives this install a client id (32 hex digits, made once
// and kept in the shared preferences "getui_standin") and hands it to the app the way the push
// service does: the broadcast "com.igexin.sdk.action.<package>" with extras action=10002 and
// clientid, sent to the app's own package. A pushed message would come the same way with
// action=10001 and payload (bytes); nothing here sends one.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();
    private static final int GET_CLIENTID = 10002;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Intent intent = new Intent("com.igexin.sdk.action." + context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", GET_CLIENTID);
        intent.putExtra("clientid", getClientid(context));
        context.sendBroadcast(intent);
    }

    public String getClientid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        String id = prefs.getString("clientid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", id).apply();
        }
        return id;
    }
}
