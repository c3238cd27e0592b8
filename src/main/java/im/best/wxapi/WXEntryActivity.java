/*
 * Receives the WeChat SDK's callback intent and turns a successful authorization into a
 * WeChatToken. handleIntent dispatches to onResp, which exchanges the returned code for an access
 * token over HTTP. onSuccess or onFailure then reports to the auth callback held by WeChatApi and
 * finishes. Other responses and failed ones report failure at once.
 */
package im.best.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.common.util.social.wechat.WeChatApi;
import im.best.common.util.social.wechat.WeChatAuthState;
import im.best.model.WeChatToken;
import im.best.settings.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler, JsonCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatApi.getApi(this).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are only logged, and the activity is not finished here.
        Log.e("wechat", "onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("wechat", "callback");
        Log.e("errorcode", baseResp.errCode + "");
        Log.e("hashCode", baseResp.hashCode() + "");
        // a flagged response is consumed once without starting the login
        if( WeChatAuthState.ignoreResponse ){
            WeChatAuthState.ignoreResponse=false;
            finish();
            return;
        }
        // Only an authorization response with errCode 0 goes on to the token exchange; any other
        // type or error code is reported with errStr.
        if ( baseResp instanceof SendAuth.Resp && baseResp.errCode==0) {
            String url = AppConfig.wechatUrl + "/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="
                    + ((SendAuth.Resp) baseResp).code + "&grant_type=authorization_code";
            // The activity stays open until the HTTP reply arrives, and then onSuccess or
            // onFailure finishes it.
            Http.get(url, this);
        }else{
            // 鉴权失败提示
            WeChatApi.getInstance().getAuthCallback().onAuthFailed(baseResp.errStr);
            finish();
        }
    }

    @Override
    public void onSuccess(String url, JSONObject json) throws JSONException {
        WeChatToken token = new WeChatToken();
        // The reply must contain access_token and openid; if either is missing, JSONException is
        // thrown before the callback is told.
        token.setAccessToken(json.getString("access_token"));
        token.setOpenId(json.getString("openid"));
        Log.d("wechat", json.toString());

        WeChatApi.getInstance().getAuthCallback().onAuthSuccess(token);
        finish();
    }

    @Override
    public void onFailure() {
        WeChatApi.getInstance().getAuthCallback().onAuthFailed("验证失败");
        finish();
    }
}
