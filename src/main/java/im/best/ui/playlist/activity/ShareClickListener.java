/*
 * Click handler built on SafeClickListener that calls ActivityNavigator.openProfileByUserId,
 * passing the activity's playlistId as the id.
 */
package im.best.ui.playlist.activity;

import android.view.View;

import im.best.common.util.ActivityNavigator;
import im.best.ui.base.widget.SafeClickListener;

class ShareClickListener extends SafeClickListener {
    final PlayListActivity activity;

    ShareClickListener(PlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        ActivityNavigator.openProfileByUserId(activity, activity.playlistId);
    }
}
