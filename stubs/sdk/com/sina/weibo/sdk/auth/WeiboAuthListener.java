// Stand-in for the Weibo SDK sign-in callback (com.sina.weibo.sdk.auth.WeiboAuthListener), which
// no registry serves. onComplete gets the values uid, access_token and expires_in (seconds);
// Oauth2AccessToken.parseAccessToken reads them.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
