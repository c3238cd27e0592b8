// Stand-in for the settings of TuSDK's album-and-camera component
// (org.lasque.tusdk.impl.components.TuAlbumMultipleComponentOption), which no registry serves.
package org.lasque.tusdk.impl.components;

import org.lasque.tusdk.impl.components.album.TuAlbumListOption;
import org.lasque.tusdk.impl.components.camera.TuCameraOption;

public class TuAlbumMultipleComponentOption {

    private final TuAlbumListOption albumListOption = new TuAlbumListOption();
    private final TuCameraOption cameraOption = new TuCameraOption();

    public TuAlbumListOption albumListOption() {
        return albumListOption;
    }

    public TuCameraOption cameraOption() {
        return cameraOption;
    }
}
