// Stand-in for the Weibo SDK posting client (com.sina.weibo.sdk.api.share.IWeiboShareAPI), which
// no registry serves. Made by WeiboShareSDK.createWeiboAPI.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {

    boolean registerApp();

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
