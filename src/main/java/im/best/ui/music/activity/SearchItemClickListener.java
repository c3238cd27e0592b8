/*
 * Opens the processing screen for a tapped search result. The chosen item becomes the current
 * music in the shared play state before MusicProcessActivity starts, and the search activity
 * finishes.
 */
package im.best.ui.music.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.PlayStateHolder;
import im.best.model.MusicListItem;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final MusicSearchActivity activity;

    SearchItemClickListener(MusicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The list position indexes activity.searchResults directly, so the adapter must show that
        // list in the same order.
        PlayStateHolder.getMusicState().setMusic(activity.searchResults.get(position));
        Intent intent = new Intent(activity, MusicProcessActivity.class);
        activity.startActivity(intent);
        activity.finish();
        NBSEventTraceEngine.onItemClickExit();
    }
}
