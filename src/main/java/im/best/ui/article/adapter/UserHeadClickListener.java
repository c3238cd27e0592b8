/*
 * Opens the profile of the user whose avatar was tapped. The id is read from the adapter's list at
 * the stored position when the click arrives, not when the listener is made.
 */
package im.best.ui.article.adapter;

import android.view.View;

import im.best.common.util.ActivityNavigator;
import im.best.ui.base.widget.SafeClickListener;

class UserHeadClickListener extends SafeClickListener {

    final UserHeadAdapter adapter;
    final int    position;

    UserHeadClickListener(UserHeadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSafeClick(View view) {
        ActivityNavigator.openProfileByUserId(adapter.context, adapter.users.get(position).id);
    }
}
