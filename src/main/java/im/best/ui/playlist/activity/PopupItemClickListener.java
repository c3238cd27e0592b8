/*
 * Handles taps on the popup's search and delete rows for the entry at activity.selectedPosition.
 * The popup is dismissed first; search then runs searchMusic with that song's music_id, and delete
 * asks ActivityNavigator to remove it, passing the position and the caller name.
 */
package im.best.ui.playlist.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.R;
import im.best.common.util.ActivityNavigator;

class PopupItemClickListener implements View.OnClickListener {
    final PlayListActivity activity;

    PopupItemClickListener(PlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.popupWindow.dismiss();
        // Any other view id only dismisses the popup; for the two rows, selectedPosition must be a
        // valid index into musicList or get throws.
        switch (v.getId()) {
            case R.id.playlist_pop_search_rl:
                activity.searchMusic(activity.musicList.get(activity.selectedPosition).music_id);
                break;
            case R.id.playlist_pop_del_rl:
                new ActivityNavigator().requestRemovePlaylist(activity,
                        activity.musicList.get(activity.selectedPosition).music_id,
                        activity.selectedPosition, "PlayListActivity");
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
