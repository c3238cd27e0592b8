/*
 * Opens the profile of the user whose avatar was clicked. It looks up the Avatar in the adapter's
 * users list by the position captured when UserHeadAdapter bound the row.
 */
package im.best.ui.news.adapter;

import android.view.View;

import im.best.common.util.ActivityNavigator;
import im.best.ui.base.widget.SafeClickListener;

/**
 * 打开对应用户的资料页。
 */

class UserHeadClickListener extends SafeClickListener {
    final UserHeadAdapter adapter;
    final int position;

    UserHeadClickListener(UserHeadAdapter userHeadAdapter, int p) {
        this.adapter = userHeadAdapter;
        this.position = p;
    }

    @Override
    public void onSafeClick(View v) {
        // The list is read at click time, so calling setUsers after binding changes which user
        // this position refers to.
        ActivityNavigator.openProfileByUserId(adapter.context, adapter.users.get(position).id);
    }
}
