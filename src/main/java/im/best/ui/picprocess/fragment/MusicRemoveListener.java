/*
 * Remove button on the music row: it clears the chosen song from the shared state and takes the
 * music row off the screen.
 */
package im.best.ui.picprocess.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.PlayStateHolder;

class MusicRemoveListener implements View.OnClickListener {
    final PicProcessDealFragment fragment;

    MusicRemoveListener(PicProcessDealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The state is reset before the view is removed, so onResume will not add the row back,
        // because it only calls refreshMusic while a song is set.
        PlayStateHolder.resetSongState();
        fragment.musicLayout.removeView(fragment.musicView);
        NBSEventTraceEngine.onClickEventExit();
    }
}
