package im.best.common.util.wechat.model;

import android.graphics.Bitmap;

import im.best.common.util.wechat.WeChatUtil;

/**
 * A web page to share on WeChat: link, title, description, thumbnail and where to.
 */
public class ShareContent {
    public String url;
    public String title;
    public String description;
    public Bitmap thumb;
    public WeChatUtil.ShareScene scene = WeChatUtil.ShareScene.TO_FRIEND;
}
