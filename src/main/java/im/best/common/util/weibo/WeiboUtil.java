package im.best.common.util.weibo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import im.best.model.LinkInfo;

/**
 * Weibo sign-in and posts (text with a picture) from the app's screens.
 */
public class WeiboUtil {
    private final Context context;

    private WeiboUtil(Context context) {
        this.context = context;
    }

    public static WeiboUtil init(Context context) {
        return new WeiboUtil(context);
    }

    /**
     * context must be the activity whose onActivityResult hands the answer to WeiboSsoManager.
     */
    public void ssoLogin(WeiboAuthCallback callback) {
        WeiboSsoManager.getInstance((Activity) context).authorize(callback);
    }

    /**
     * Posts an invite that mentions the friend: "@nickname text".
     */
    public void shareImageWithMention(Context context, String text, Bitmap bitmap, String mention) {
        share(context, "@" + mention + " " + text, bitmap);
    }

    public void shareImage(Context context, String url, Bitmap bitmap, String nickname) {
        share(context, nickname + " " + url, bitmap);
    }

    public void shareArticle(Context context, LinkInfo link, Bitmap bitmap) {
        share(context, link.title + " " + link.url, bitmap);
    }

    private void share(Context context, String text, Bitmap bitmap) {
        IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(context, WeiboSsoManager.APP_KEY);
        api.registerApp();
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = text;
        message.textObject = textObject;
        if (bitmap != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(bitmap);
            message.imageObject = imageObject;
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        api.sendRequest((Activity) context, request);
    }

    /**
     * A person the Weibo account follows. For one who is on Best too, the invite list keeps the
     * Best user id in sid, the Best avatar key in gender, the Best nickname in location and the
     * follow state in followCount, as InviteContactAdapter reads them.
     */
    public static class WeiboFollow {
        public String uid;
        public String sid;
        public String nickname;
        public String remark;
        public String description;
        public String avatarUrl;
        public String gender;
        public String location;
        public int followCount;
    }
}
