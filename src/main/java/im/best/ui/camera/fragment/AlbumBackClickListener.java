/*
 * Click listener for the album screen's back arrow that holds its PhotoAlbumFragment. Each click
 * is wrapped in the enter and exit tracing calls, with the fragment's callback invoked between
 * them, so the exit call runs only if finishCamera returns normally.
 */
package im.best.ui.camera.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AlbumBackClickListener implements View.OnClickListener {

    final PhotoAlbumFragment owner;

    AlbumBackClickListener(PhotoAlbumFragment fragment) {
        owner = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The back arrow closes the camera screen through listener.finishCamera. setListener must have been
        // called.
        owner.listener.finishCamera();
        NBSEventTraceEngine.onClickEventExit();
    }
}
