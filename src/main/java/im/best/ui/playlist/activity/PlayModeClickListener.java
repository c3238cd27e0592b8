/*
 * Cycles MediaManager's play order on each click, going from Order_Of_Play to Single_Cycle, then
 * to Random_Cycle, and back to Order_Of_Play. The header mode icon is set to match the order being
 * switched to.
 */
package im.best.ui.playlist.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.R;
import im.best.common.util.media.MediaManager;

class PlayModeClickListener implements View.OnClickListener {
    final PlayListActivity activity;

    PlayModeClickListener(PlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Each branch sets the icon for the new order together with the order itself; e.g. from
        // Single_Cycle the icon becomes song_mode_random and the order Random_Cycle. If
        // getPlayOrder returns anything else, neither the icon nor the order changes.
        if (MediaManager.getInstance().getPlayOrder() == MediaManager.PlayOrder.Order_Of_Play) {
            activity.viewHolder.playlistHeadviewModeImg.setImageResource(R.drawable.song_mode_one);
            MediaManager.getInstance().setPlayOrder(MediaManager.PlayOrder.Single_Cycle);
        } else if (MediaManager.getInstance().getPlayOrder() == MediaManager.PlayOrder.Single_Cycle) {
            activity.viewHolder.playlistHeadviewModeImg.setImageResource(R.drawable.song_mode_random);
            MediaManager.getInstance().setPlayOrder(MediaManager.PlayOrder.Random_Cycle);
        } else if (MediaManager.getInstance().getPlayOrder() == MediaManager.PlayOrder.Random_Cycle) {
            activity.viewHolder.playlistHeadviewModeImg.setImageResource(R.drawable.song_mode_list);
            MediaManager.getInstance().setPlayOrder(MediaManager.PlayOrder.Order_Of_Play);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
