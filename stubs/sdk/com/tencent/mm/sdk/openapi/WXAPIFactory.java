// Stand-in for the WeChat SDK factory and client (com.tencent.mm.sdk.openapi.WXAPIFactory), which
// no registry serves under this package. A sign-in service is not rebuilt: the client answers as
// a user who agrees would. sendReq opens the app's own <package>.wxapi.WXEntryActivity, as WeChat
// does, with the answer in the intent; handleIntent reads it back and calls onResp. A sign-in
// (SendAuth.Req) is answered with errCode 0 and code "<openid>.<nonce>": openid is this install's
// WeChat user, "wx" and 24 hex digits made once and kept in the shared preferences
// "wechat_standin"; nonce is 8 fresh hex digits. The stand-in server trades that code for an
// access token and that openid. A share (SendMessageToWX.Req) is answered with errCode 0, and its
// link and where it went (a chat or Moments) are written to the Android log under the tag WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.UUID;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Client(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    static String openId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("wechat_standin", Context.MODE_PRIVATE);
        String id = prefs.getString("openid", null);
        if (id == null) {
            id = "wx" + UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            prefs.edit().putString("openid", id).apply();
        }
        return id;
    }

    private static class Client implements IWXAPI {
        private final Context context;

        Client(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            String pkg = context.getPackageName();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("_wx_type", req.getType());
            intent.putExtra("_wx_transaction", req.transaction);
            intent.putExtra("_wx_errcode", 0);
            if (req instanceof SendAuth.Req) {
                String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
                intent.putExtra("_wx_code", openId(context) + "." + nonce);
                intent.putExtra("_wx_state", ((SendAuth.Req) req).state);
            } else if (req instanceof SendMessageToWX.Req) {
                SendMessageToWX.Req share = (SendMessageToWX.Req) req;
                Log.i("WeChat", "shared to " + (share.scene == SendMessageToWX.Req.WXSceneTimeline ? "Moments" : "a chat")
                        + ": " + (share.message.mediaObject == null ? "" : share.message.mediaObject.webpageUrl));
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra("_wx_type")) return false;
            BaseResp resp;
            if (intent.getIntExtra("_wx_type", 0) == SendAuth.TYPE) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra("_wx_code");
                auth.state = intent.getStringExtra("_wx_state");
                resp = auth;
            } else {
                resp = new SendMessageToWX.Resp();
            }
            resp.errCode = intent.getIntExtra("_wx_errcode", 0);
            resp.transaction = intent.getStringExtra("_wx_transaction");
            handler.onResp(resp);
            return true;
        }
    }
}
