/*
 * Passes a tap on a whole playlist row to the hosting PlayListActivity as that row's music_id.
 */
package im.best.ui.playlist.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.ui.playlist.activity.PlayListActivity;

class ItemClickListener implements View.OnClickListener {
    final PlayListAdapter adapter;
    /**
     * The position is fixed when getView binds the row, and the adapter attaches a new listener on
     * every bind.
     */
    final int position;

    ItemClickListener(PlayListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The adapter must be built with a PlayListActivity as its context, or the cast below
        // throws ClassCastException on the click.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        ((PlayListActivity) adapter.context).onSongClick(adapter.songs.get(position).music_id);
        NBSEventTraceEngine.onClickEventExit();
    }
}
