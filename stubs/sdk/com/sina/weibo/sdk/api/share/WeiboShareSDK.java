// Stand-in for the Weibo SDK posting factory and client (com.sina.weibo.sdk.api.share.WeiboShareSDK),
// which no registry serves. A social service is not rebuilt: the client answers as a user who
// posts what the app prepared. sendRequest writes the post's text (and the picture's size) to the
// Android log under the tag Weibo and reports success; nothing is sent anywhere.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WeiboShareSDK {

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                WeiboMultiMessage m = request.multiMessage;
                if (m == null || m.textObject == null) return false;
                Log.i("Weibo", "posted: " + m.textObject.text
                        + (m.imageObject == null ? "" : " [picture " + m.imageObject.imageData.length + " bytes]"));
                return true;
            }
        };
    }
}
