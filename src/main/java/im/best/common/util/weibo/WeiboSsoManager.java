/*
 * Keeps one process-wide manager whose activity and SSO handler are shared between starting a
 * Weibo sign-in and finishing it. getInstance(activity) has to come first, because authorize and
 * loadFriends both use the stored activity. The answer returns later through the activity's
 * onActivityResult, which must pass it to authorizeCallBack. authorizeCallBack then reaches the
 * handler that authorize kept. loadFriends rebuilds a token from a stored account and hands the
 * friends answer to WeiboFriendsListener.
 */
package im.best.common.util.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI;

import im.best.model.WeiboAccount;

/**
 * Weibo sign-in (SSO) and the friends list of a signed-in account. The SSO answer comes back
 * through the activity's onActivityResult, which hands it to authorizeCallBack.
 */
public class WeiboSsoManager {
    static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    static final String SCOPE = "friendships_groups_read,friendships_groups_write";

    private static WeiboSsoManager instance;
    /**
     * The activity passed most recently through getInstance(activity); each such call replaces it.
     */
    private Activity activity;
    /**
     * Kept between authorize and authorizeCallBack so that the answer reaches the handler that
     * started the sign-in.
     */
    private SsoHandler ssoHandler;

    private WeiboSsoManager() {
    }

    public static synchronized WeiboSsoManager getInstance() {
        if (instance == null)
            instance = new WeiboSsoManager();
        return instance;
    }

    /**
     * Every call overwrites the shared activity, so the last screen to call this receives the next
     * sign-in.
     */
    public static WeiboSsoManager getInstance(Activity activity) {
        WeiboSsoManager manager = getInstance();
        manager.activity = activity;
        return manager;
    }

    public void authorize(WeiboAuthCallback callback) {
        // A new handler is built for each sign-in and replaces the previous one.
        ssoHandler = new SsoHandler(activity, new AuthInfo(activity, APP_KEY, REDIRECT_URL, SCOPE));
        ssoHandler.authorize(new WeiboSsoListener(callback));
    }

    /**
     * Does nothing when no sign-in was started.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null)
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }

    public void loadFriends(WeiboAccount account, WeiboFriendsCallback callback) {
        Context context = activity;
        // The token is rebuilt from the stored account rather than taken from a live sign-in.
        Oauth2AccessToken token = new Oauth2AccessToken(account.getWeiboAccessToken(), "0");
        token.setUid(account.getWeiboId());
        // Long.parseLong throws NumberFormatException when the stored Weibo id is null or not
        // numeric.
        new FriendshipsAPI(context, APP_KEY, token).friends(Long.parseLong(account.getWeiboId()), 200, 0, true,
                new WeiboFriendsListener(callback));
    }
}
