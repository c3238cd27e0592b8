/*
 * Keeps one lazily built WeChat API object for the whole process and one slot for the pending
 * sign-in callback, so the sender of a sign-in request and the later receiver of WeChat's answer
 * meet through this shared object.
 */
package im.best.common.util.social.wechat;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import im.best.common.util.wechat.WeChatAuthCallback;

/**
 * Holds the app's one WeChat API object and the callback of the sign-in in progress.
 */
public class WeChatApi {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private static WeChatApi instance;
    private IWXAPI api;
    /**
     * One slot only: each new login replaces the callback of any sign-in still waiting.
     */
    private WeChatAuthCallback authCallback;

    public static synchronized WeChatApi getInstance() {
        if (instance == null) {
            instance = new WeChatApi();
        }
        return instance;
    }

    /**
     * Created and registered with WeChat on first use.
     */
    public static synchronized IWXAPI getApi(Context context) {
        WeChatApi holder = getInstance();
        if (holder.api == null) {
            // The application context is used, so the shared API object outlives the screen that
            // first asked for it.
            holder.api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
            // Registration happens once, together with creation, because later calls return the
            // stored object.
            holder.api.registerApp(APP_ID);
        }
        return holder.api;
    }

    public WeChatAuthCallback getAuthCallback() {
        return authCallback;
    }

    public void setAuthCallback(WeChatAuthCallback authCallback) {
        this.authCallback = authCallback;
    }
}
