/*
 * Receives the loaded albums and puts any named "Camera" or "相册" in front, so [A, Camera, B]
 * becomes [Camera, A, B], and with several matches the last one ends up first. It then selects
 * index 0 and asks AlbumHandler to build the grid and list only if at least one album exists.
 */
package im.best.ui.camera.fragment;

import java.util.List;

import im.best.ui.camera.data.album.AlbumLoader;
import im.best.ui.camera.model.FolderInfo;

class AlbumListCallback implements AlbumLoader.AlbumLoadCallback {

    final PhotoAlbumFragment owner;

    AlbumListCallback(PhotoAlbumFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onAlbumsLoaded(List<FolderInfo> result) {
        for (FolderInfo info : result) {
            if (info.getName().equals("Camera") || info.getName().equals("相册")) {
                owner.albums.add(0, info);
            } else {
                owner.albums.add(info);
            }
        }
        owner.selectedAlbum = 0;
        if (owner.albums.size() > 0) {
            owner.handler.sendEmptyMessage(0);
            owner.handler.sendEmptyMessage(1);
        }
    }
}
