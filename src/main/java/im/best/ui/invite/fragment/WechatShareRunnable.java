/*
 * Shares a web page to a WeChat friend, using the text passed in as the page URL, a fixed title
 * and description, and the best drawable decoded as the thumbnail. It reads the fragment's
 * resources and activity when run, so the fragment must still be attached to its activity at that
 * point.
 */
package im.best.ui.invite.fragment;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import im.best.R;
import im.best.common.util.wechat.WeChatUtil;
import im.best.common.util.wechat.model.ShareContent;

class WechatShareRunnable implements Runnable {
    final InviteWechatFragment fragment;
    final String text;

    WechatShareRunnable(InviteWechatFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {

        ShareContent shareContent = new ShareContent();
        shareContent.title = "Best -- 分享最好的自己";
        shareContent.description = "Best -- 分享最好的自己";
        shareContent.url = text;
        shareContent.thumb = NBSBitmapFactoryInstrumentation.decodeResource(fragment.getResources(), R.drawable.best);
        shareContent.scene = WeChatUtil.ShareScene.TO_FRIEND;
        WeChatUtil.getInstance().shareWebpage(fragment.getActivity(), shareContent);
        }
}
