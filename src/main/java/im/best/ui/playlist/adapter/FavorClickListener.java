/*
 * Handles a tap on a playlist row's favourite area by reading the row's has_collected flag and
 * asking ActivityNavigator either to remove the song from the adapter's playlist or to add it.
 */
package im.best.ui.playlist.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;

class FavorClickListener implements View.OnClickListener {
    final PlayListAdapter adapter;
    final int position;

    FavorClickListener(PlayListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The flag is read at click time, so a change made through
        // PlayListAdapter.setSongCollected after the row was bound is already seen here.
        boolean collected = adapter.songs.get(position).has_collected;
        if (collected) {
            // The row position travels with the music_id and is the same index that
            // PlayListAdapter.setSongCollected takes.
            new ActivityNavigator().requestRemovePlaylist(adapter.context, adapter.songs.get(position).music_id, position, adapter.playlistId);
        } else {
            new ActivityNavigator().requestAddToPlaylist(adapter.context, adapter.songs.get(position).music_id, position, adapter.playlistId);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
