/*
 * Click listener for MusicDetailAcitvity that reads musicDetail.has_collected and sends the song's
 * music_id to either the remove or the add request of ActivityNavigator, passing along the
 * activity's fromActivity.
 */
package im.best.ui.playlist.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;

class CollectClickListener implements View.OnClickListener {
    final MusicDetailAcitvity activity;

    CollectClickListener(MusicDetailAcitvity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Both requests pass -1 as the position, whereas PopupItemClickListener passes a real list
        // index; has_collected itself is not changed here.
        if (activity.musicDetail.has_collected) {
            // 取消收藏
            new ActivityNavigator().requestRemovePlaylist(
                    activity, activity.musicDetail.music_id,
                    -1, activity.fromActivity);
        } else {
            // 添加到收藏列表
            new ActivityNavigator().requestAddToPlaylist(
                    activity, activity.musicDetail.music_id,
                    -1, activity.fromActivity);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
