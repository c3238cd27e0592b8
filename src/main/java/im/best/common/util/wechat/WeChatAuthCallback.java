package im.best.common.util.wechat;

import im.best.model.WeChatToken;

/**
 * Told by WXEntryActivity how a WeChat sign-in started with WeChatUtil.login ended.
 */
public interface WeChatAuthCallback {
    void onAuthSuccess(WeChatToken token);

    void onAuthFailed(String errMsg);
}
