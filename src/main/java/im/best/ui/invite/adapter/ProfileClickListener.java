/*
 * Opens a phone contact's profile by uid when its avatar is tapped. It works through
 * SafeClickListener's onSafeClick hook and reads the contact from the adapter at click time.
 */
package im.best.ui.invite.adapter;

import android.view.View;

import im.best.common.util.ActivityNavigator;
import im.best.model.FriendInfo;
import im.best.ui.base.widget.SafeClickListener;

class ProfileClickListener extends SafeClickListener {

    final InvitePhoneContactListAdapter adapter;
    final int position;

    ProfileClickListener(InvitePhoneContactListAdapter invitePhoneContactListAdapter, int i) {
        this.adapter = invitePhoneContactListAdapter;
        this.position = i;
    }

    @Override
    public void onSafeClick(View v) {
        ActivityNavigator.openProfileByUserId(this.adapter.context, String.valueOf(((FriendInfo) this.adapter.contacts.get(this.position)).uid));
    }
}
