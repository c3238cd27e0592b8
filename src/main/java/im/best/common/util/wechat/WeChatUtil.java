/*
 * Sends WeChat a sign-in request or a web page share through the shared API object from WeChatApi.
 * Both kinds of request come back to the same receiver, so a static flag in WeChatAuthState marks
 * which one is pending: login clears it and shareWebpage sets it, each before sending. Login also
 * leaves its callback in WeChatApi for that receiver to find. Login is static, while sharing needs
 * the instance from getInstance.
 */
package im.best.common.util.wechat;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import im.best.common.util.social.wechat.WeChatApi;
import im.best.common.util.social.wechat.WeChatAuthState;
import im.best.common.util.wechat.model.ShareContent;

/**
 * WeChat sign-in and web page sharing. WeChat answers both through WXEntryActivity.
 */
public class WeChatUtil {

    public enum ShareScene {
        /** a chat with a friend */
        TO_FRIEND,
        /** the moments */
        TO_TIMELINE
    }

    private static WeChatUtil instance;

    public static synchronized WeChatUtil getInstance() {
        if (instance == null) {
            instance = new WeChatUtil();
        }
        return instance;
    }

    /**
     * Asks WeChat for a sign-in code; WXEntryActivity tells callback how it ended.
     */
    public static void login(Context context, WeChatAuthCallback callback) {
        // The callback is stored before the request goes out, so it is already in place when
        // WeChat answers.
        WeChatApi.getInstance().setAuthCallback(callback);
        // Clears a flag that an earlier share may have left set; otherwise the answer to this
        // sign-in would be ignored.
        WeChatAuthState.ignoreResponse = false;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "best_login";
        WeChatApi.getApi(context).sendReq(req);
    }

    public void shareWebpage(Context context, ShareContent content) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = content.url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = content.title;
        message.description = content.description;
        if (content.thumb != null) {
            message.setThumbImage(content.thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds makes each share's transaction id differ, for example
        // "webpage1700000000000".
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Only TO_TIMELINE goes to the moments; TO_FRIEND, and also a null scene, go to a chat.
        req.scene = content.scene == ShareScene.TO_TIMELINE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The answer to a share is no sign-in.
        WeChatAuthState.ignoreResponse = true;
        WeChatApi.getApi(context).sendReq(req);
    }
}
