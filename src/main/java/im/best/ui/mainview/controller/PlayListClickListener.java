/*
 * Click handler that opens PlayListActivity for this photo, passing its user_id and music_id as
 * extras.
 */
package im.best.ui.mainview.controller;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.ui.playlist.activity.PlayListActivity;

class PlayListClickListener implements View.OnClickListener {
    final PhotoItemView owner;

    PlayListClickListener(PhotoItemView owner) {
        this.owner = owner;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);

        // The two extra keys are the handoff to PlayListActivity; changing a key here needs the
        // same change where that activity reads it.
        Intent intent = new Intent(owner.context, PlayListActivity.class);
        intent.putExtra("user_id", owner.photo.user_id);
        intent.putExtra("music_id", owner.photo.music_id);
        owner.context.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
