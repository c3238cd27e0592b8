package im.best.common.util.weibo;

import im.best.model.WeiboAccount;

/**
 * Told the account (uid and access token) of a Weibo sign-in that the user agreed to.
 */
public interface WeiboAuthCallback {
    void onSuccess(WeiboAccount account);
}
