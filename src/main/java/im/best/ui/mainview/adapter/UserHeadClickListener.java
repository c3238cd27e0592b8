/*
 * Opens the profile of the avatar at a bound position, reading items from the adapter at click
 * time, so the list must still hold that position when clicked. onSafeClick is the hook that
 * SafeClickListener calls.
 */
package im.best.ui.mainview.adapter;

import android.view.View;

import im.best.common.util.ActivityNavigator;
import im.best.ui.base.widget.SafeClickListener;

class UserHeadClickListener extends SafeClickListener {
    final UserHeadAdapter adapter;
    final int position;

    UserHeadClickListener(UserHeadAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSafeClick(View v) {
        ActivityNavigator.openProfileByUserId(adapter.context, adapter.items.get(position).id);
    }
}
