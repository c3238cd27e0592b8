package im.best.ui.camera.callback;

import android.graphics.Bitmap;

/**
 * Callbacks a camera screen uses to go back to the album, report a capture or crop, open the crop
 * screen for an album photo, or close the camera. Camera2Activity and CameraActivity implement it.
 */
public interface PhotoCallback {

    void showCaptureFragment();

    void takePreviewBitmap(int cameraType, Bitmap bitmap);

    void showImagePreview(String photoPath);

    void finishCamera();
}
