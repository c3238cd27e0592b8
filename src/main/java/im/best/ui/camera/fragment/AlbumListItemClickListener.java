/*
 * Handles a pick in the popup album list. The list adapter is built from albums, so the position
 * is an index into that list. It becomes selectedAlbum, message 0 rebuilds the grid for it, and
 * the popup closes.
 */
package im.best.ui.camera.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AlbumListItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoAlbumFragment owner;

    AlbumListItemClickListener(PhotoAlbumFragment fragment) {
        owner = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        owner.selectedAlbum = position;
        owner.handler.sendEmptyMessage(0);
        owner.albumPopup.dismiss();
        NBSEventTraceEngine.onItemClickExit();
    }
}
