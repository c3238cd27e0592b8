/*
 * Opens a row's user profile by sid when the avatar is tapped. getView attaches it only to rows
 * with a non-empty sid, and the tap reaches it through the base class's onSafeClick hook.
 */
package im.best.ui.invite.adapter;

import android.view.View;

import im.best.common.util.ActivityNavigator;
import im.best.common.util.weibo.WeiboUtil.WeiboFollow;
import im.best.ui.base.widget.SafeClickListener;

class ProfileClickListener2 extends SafeClickListener {
    final InviteContactAdapter adapter;
    final WeiboFollow item;

    ProfileClickListener2(InviteContactAdapter adapter, WeiboFollow item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onSafeClick(View v) {
        ActivityNavigator.openProfileByUserId(adapter.context, item.sid);
    }
}
