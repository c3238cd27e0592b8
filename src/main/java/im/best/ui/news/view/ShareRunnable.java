/*
 * Sends a news link to the platform stored in NewsView.shareTarget and runs on the UI thread. For
 * Weibo it passes the LinkInfo and thumbnail to WeiboUtil. For the two WeChat targets it copies
 * the url, title, introduction and bitmap into a ShareContent whose scene is friend or timeline. A
 * shareTarget that matches none of the three ids does nothing.
 */
package im.best.ui.news.view;

import android.graphics.Bitmap;

import im.best.R;
import im.best.common.util.wechat.WeChatUtil;
import im.best.common.util.wechat.model.ShareContent;
import im.best.common.util.weibo.WeiboUtil;
import im.best.model.LinkInfo;

class ShareRunnable implements Runnable {
    final NewsView view;
    final LinkInfo shareInfo;
    final Bitmap bitmap;

    ShareRunnable(NewsView news, LinkInfo link, Bitmap img) {
        view = news;
        shareInfo = link;
        bitmap = img;
    }
    @Override
    public void run() {
        switch (view.shareTarget) {
            case R.id.dialog_weibo:
                WeiboUtil.init(view.context).shareArticle(view.context, shareInfo, bitmap);
                break;
            case R.id.dialog_weixin:
                ShareContent shareContent = new ShareContent();
                shareContent.url = shareInfo.url;
                shareContent.title = shareInfo.title;
                shareContent.description = shareInfo.introduction;
                  shareContent.thumb = bitmap;
                // Only the scene differs between this case and the moment case.
                shareContent.scene = WeChatUtil.ShareScene.TO_FRIEND;
                WeChatUtil.getInstance().shareWebpage(view.context, shareContent);
                break;
            case R.id.dialog_moment:
                ShareContent moment = new ShareContent();
                moment.url = shareInfo.url;
                moment.title = shareInfo.title;
                moment.description = shareInfo.introduction;
                moment.thumb = bitmap;
                moment.scene = WeChatUtil.ShareScene.TO_TIMELINE;
                WeChatUtil.getInstance().shareWebpage(view.context, moment);
                break;

        }
    }
}
