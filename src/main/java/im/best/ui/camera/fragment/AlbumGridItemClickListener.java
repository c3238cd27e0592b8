/*
 * Handles taps on the photo grid. While the album popup is showing, a tap only dismisses it.
 * Otherwise the tapped position indexes the selected album's items, which is the same list
 * AlbumHandler gave the grid adapter, and that photo's path goes to the PhotoCallback for preview.
 */
package im.best.ui.camera.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AlbumGridItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoAlbumFragment owner;

    AlbumGridItemClickListener(PhotoAlbumFragment fragment) {
        owner = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        if (owner.albumPopup.isShowing()) {
            owner.albumPopup.dismiss();
        } else {
            owner.listener.showImagePreview(owner.albums.get(owner.selectedAlbum).getItems().get(position).getPath());
        }


        NBSEventTraceEngine.onItemClickExit();
    }
}
