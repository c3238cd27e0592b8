/*
 * Receives the WeChat login result started by WeixinToggleListener. Either outcome sets
 * authCompleted. Success posts the openid and access token to the bind Weixin API, and
 * WeixinBindCallback handles the reply. Failure sends what 1 with false straight to the handler,
 * the same message a failed bind request produces.
 */
package im.best.ui.set.activity;

import android.os.Message;

import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.wechat.WeChatAuthCallback;
import im.best.model.WeChatToken;
import im.best.settings.NonEmptyMap;

class WeixinAuthCallback implements WeChatAuthCallback {
    final WeixinToggleListener   parent;

    WeixinAuthCallback(WeixinToggleListener pp) {
        parent = pp;
    }

    @Override
    public void onAuthSuccess(final WeChatToken userInfo) {
        parent.activity.authCompleted = true;
        NonEmptyMap params = new NonEmptyMap();
        params.putNonEmpty("openid", userInfo.getOpenId());
        params.putNonEmpty("access_token", userInfo.getAccessToken());
        Http.post(AppUtils.buildApiUrl("/setting/bindWeixin/1.0"), params, new WeixinBindCallback(this));
    }

    @Override
    public void onAuthFailed(String errMsg) {
        parent.activity.authCompleted = true;
        Message message = new Message();
        message.what = 1;
        message.obj = false;
        parent.activity.handler.sendMessage(message);
    }
}
