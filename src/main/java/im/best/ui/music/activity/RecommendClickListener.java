/*
 * Handles a tap on a recommended song tag. It reads the MusicListItem that SearchResultHandler
 * stored on the tapped view, gives it a fresh random song id and makes it the current music in the
 * shared play state. It then opens MusicProcessActivity and closes the search screen.
 */
package im.best.ui.music.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.AppUtils;
import im.best.common.util.PlayStateHolder;
import im.best.model.MusicListItem;

class RecommendClickListener implements View.OnClickListener {
    /**
     * Despite its name, this field holds the SearchResultHandler; activity.activity is the search
     * screen.
     */
    final SearchResultHandler activity;

    RecommendClickListener(SearchResultHandler handler) {
        this.activity = handler;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        MusicListItem m = (MusicListItem) view.getTag();
        // A new id is assigned on every tap, even when the same item is tapped again.
        m.setSongId(AppUtils.randomUuid());
        PlayStateHolder.getMusicState().setMusic(m);
        Intent intent = new Intent(activity.activity, MusicProcessActivity.class);
        activity.activity.startActivity(intent);
        activity.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
