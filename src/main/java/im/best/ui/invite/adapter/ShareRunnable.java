/*
 * Shares the given text as a Weibo image post using the share_icon bitmap and mentioning the
 * adapter's inviteText. shareInvite runs it on the UI thread, and inviteText is read at run time,
 * so the mention is the nickname from the latest invite tap.
 */
package im.best.ui.invite.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import im.best.R;
import im.best.common.util.weibo.WeiboUtil;

class ShareRunnable implements Runnable {
    final InviteContactAdapter adapter;
    final String text;

    ShareRunnable(InviteContactAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public void run() {
        Bitmap bp = ((BitmapDrawable) adapter.context.getResources().getDrawable(R.drawable.share_icon)).getBitmap();

        WeiboUtil.init(adapter.context).shareImageWithMention(adapter.context, text, bp, adapter.inviteText);

    }
}
