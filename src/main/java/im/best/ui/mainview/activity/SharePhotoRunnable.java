/*
 * Shares a photo path automatically, using the current user's nickname and the music state's
 * original photo as the thumbnail. If the location pref is set, it is cleared and the image goes
 * to Weibo. Otherwise, if the auto-play pref is set, it is cleared and a webpage goes to the
 * WeChat timeline. With both prefs set, a first run shares to Weibo and keeps shareUrl. A second
 * run then shares to WeChat and clears shareUrl.
 */
package im.best.ui.mainview.activity;

import android.graphics.Bitmap;

import im.best.common.util.PlayStateHolder;
import im.best.common.util.weibo.WeiboUtil;
import im.best.common.util.wechat.WeChatUtil;
import im.best.common.util.wechat.model.ShareContent;
import im.best.model.UserSession;
import im.best.settings.Prefs;

class SharePhotoRunnable implements Runnable {
    final String photoPath;
    private final MainViewActivity activity;

    SharePhotoRunnable(MainViewActivity activity, String photoPath) {
        this.activity = activity;
        this.photoPath = photoPath;
    }

    @Override
    public void run() {
        // shareUrl is set before either check, so it stays set when neither pref is on.
        activity.shareUrl = photoPath;
        Bitmap thumb = PlayStateHolder.getMusicState().getOriginalPhoto();
        if (Prefs.isLocationEnabled()) {
            Prefs.setLocationEnabled(false);
            WeiboUtil.init(activity).
                    shareImage(activity, photoPath, thumb, UserSession.current().nickname);
            // shareUrl is kept only while the auto-play flag is still set, leaving that share for
            // the run that the main view starts when it is back in front.
            if (!Prefs.isAutoPlayEnabled()) {
                activity.shareUrl = null;
            }
        }
        // 微信自动发分享
        else if (Prefs.isAutoPlayEnabled()) {
            activity.shareUrl = null;
            Prefs.setAutoPlayEnabled(false);
            ShareContent shareContent = new ShareContent();
            shareContent.url = photoPath;
            // The title and the description are built from the same nickname text.
            shareContent.title = UserSession.current().nickname + " 的瞬间";
            shareContent.description = UserSession.current().nickname + " 的瞬间";
            shareContent.thumb = thumb;
            shareContent.scene = WeChatUtil.ShareScene.TO_TIMELINE;
            WeChatUtil.getInstance().shareWebpage(activity, shareContent);
        }
    }
}
