/*
 * Opens the profile of the tapped star list entry through SafeClickListener's onSafeClick hook,
 * reading the UserSummary at the stored position and passing its user field as the id.
 */
package im.best.ui.invite.adapter;

import android.view.View;

import im.best.common.util.ActivityNavigator;
import im.best.model.UserSummary;
import im.best.ui.base.widget.SafeClickListener;

class WechatAvatarClickListener extends SafeClickListener {

    final InviteStarListAdapter adapter;
    final int position;

    WechatAvatarClickListener(InviteStarListAdapter inviteStarListAdapter, int i) {
        this.adapter = inviteStarListAdapter;
        this.position = i;
    }

    @Override
    public void onSafeClick(View v) {
        ActivityNavigator.openProfileByUserId(this.adapter.context, String.valueOf(((UserSummary) this.adapter.stars.get(this.position)).user));
    }
}
