/*
 * Avatar listener for UserListAdapter rows that opens the tapped user's profile. It extends
 * SafeClickListener, so its work goes in onSafeClick rather than onClick.
 */
package im.best.ui.common.adapter;

import android.view.View;

import im.best.common.util.ActivityNavigator;
import im.best.ui.base.widget.SafeClickListener;

class UserClickListener extends SafeClickListener {
    final UserListAdapter adapter;
    final int position;

    UserClickListener(UserListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSafeClick(View v) {
        ActivityNavigator.openProfileByUserId(
                adapter.context,
                adapter.users.get(position).user);
    }
}
