/*
 * Shares the item's photo to the target stored in owner.type, with shareUrl as the link. The Weibo
 * case passes the image view's drawing cache as the image. The WeChat friend and timeline cases
 * build a ShareContent whose thumb is that cache, and they differ only in scene. Any other
 * owner.type value does nothing.
 */
package im.best.ui.mainview.controller;

import android.graphics.Bitmap;
import android.util.Log;

import im.best.R;
import im.best.common.util.wechat.WeChatUtil;
import im.best.common.util.wechat.model.ShareContent;
import im.best.common.util.weibo.WeiboUtil;

class ShareRunnable implements Runnable {

    final PhotoItemView owner;
    final String shareUrl;

    ShareRunnable(PhotoItemView owner, String shareUrl) {
        this.owner = owner;
        this.shareUrl = shareUrl;
    }

    @Override
    public void run() {
        // owner.type holds a view id set by the share menu and must still hold it when this runs.
        switch (owner.type) {
            case R.id.dialog_weibo: {
                    Log.i(owner.tag, "weibo");
                    // The drawing cache is switched on only around the share call and is destroyed
                    // right after the call returns.
                    owner.holder.photoImg.setDrawingCacheEnabled(true);
                    Bitmap bitmap = owner.holder.photoImg.getDrawingCache();
                    WeiboUtil.init(owner.context).shareImage(owner.context, shareUrl, bitmap,owner.photo.nickname);
                    owner.holder.photoImg.destroyDrawingCache();
                    owner.holder.photoImg.setDrawingCacheEnabled(false);
                }
                break;
            case R.id.dialog_weixin: {
                    ShareContent content = new ShareContent();
                    content.url = shareUrl;
                    // Title and description are the same: the nickname followed by the fixed
                    // suffix " 的瞬间".
                    content.title = owner.photo.nickname + " 的瞬间";
                    content.description = owner.photo.nickname + " 的瞬间";
                    owner.holder.photoImg.setDrawingCacheEnabled(true);
                    content.thumb = owner.holder.photoImg.getDrawingCache();
                    // Only this scene value differs from the moment case below.
                    content.scene = WeChatUtil.ShareScene.TO_FRIEND;
                    WeChatUtil.getInstance().shareWebpage(owner.context, content);
                    owner.holder.photoImg.destroyDrawingCache();
                    owner.holder.photoImg.setDrawingCacheEnabled(false);
                }
                break;
            case R.id.dialog_moment: {
                    ShareContent content = new ShareContent();
                    content.url = shareUrl;
                    content.title = owner.photo.nickname + " 的瞬间";
                    content.description = owner.photo.nickname + " 的瞬间";
                    owner.holder.photoImg.setDrawingCacheEnabled(true);
                    content.thumb = owner.holder.photoImg.getDrawingCache();
                    content.scene = WeChatUtil.ShareScene.TO_TIMELINE;
                    WeChatUtil.getInstance().shareWebpage(owner.context, content);
                    owner.holder.photoImg.destroyDrawingCache();
                    owner.holder.photoImg.setDrawingCacheEnabled(false);
                }
                break;
        }
    }
}
