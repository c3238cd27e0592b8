/*
 * Gets the outcome of a Weibo single sign-on and, when the answer holds a usable token, gives the
 * caller a WeiboAccount built from it.
 */
package im.best.common.util.weibo;

import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import im.best.model.WeiboAccount;

/**
 * Turns the Weibo SSO answer into a WeiboAccount for the caller's callback. Cancel and errors
 * are only logged.
 */
class WeiboSsoListener implements WeiboAuthListener {
    final WeiboAuthCallback callback;

    WeiboSsoListener(WeiboAuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Bundle values) {
        Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
        // A null token or one whose session is not valid ends the sign-in silently, and the
        // callback is never called.
        if (token != null && token.isSessionValid()) {
            WeiboAccount account = new WeiboAccount();
            // The account carries only the uid and the token string; the token's expiry is not
            // kept.
            account.setWeiboId(token.getUid());
            account.setWeiboAccessToken(token.getToken());
            callback.onSuccess(account);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Log.e("weibo", "auth failed", e);
    }

    @Override
    public void onCancel() {
        Log.i("weibo", "auth cancelled");
    }
}
