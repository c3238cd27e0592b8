/*
 * Applies album load results to the views on the thread this handler was created on, which is the
 * main thread in PhotoAlbumFragment.onViewCreated. Message 0 rebuilds the grid adapter and title
 * for albums[selectedAlbum], so albums must be non-empty and the index must be in range. Message 1
 * builds the popup's album list adapter, and other codes change nothing.
 */
package im.best.ui.camera.fragment;

import android.os.Handler;
import android.os.Message;

import im.best.ui.camera.adapter.AlbumGridAdapter;
import im.best.ui.camera.adapter.AlbumListAdapter;

class AlbumHandler extends Handler {
    final PhotoAlbumFragment owner;

    AlbumHandler(PhotoAlbumFragment fragment) {
        owner = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.gridAdapter = new AlbumGridAdapter(owner.getActivity(), owner.albums.get(owner.selectedAlbum).items);
                owner.photoGrid.setAdapter(owner.gridAdapter);
                owner.albumNameText.setText(owner.albums.get(owner.selectedAlbum).getName());
                break;
            case 1:
                owner.albumListAdapter = new AlbumListAdapter(owner.getActivity(), owner.albums);
                owner.albumListView.setAdapter(owner.albumListAdapter);
                break;
        }
        super.handleMessage(msg);
    }
}
