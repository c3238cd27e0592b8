package im.best.ui.camera.callback;

import android.graphics.Bitmap;

/**
 * Callbacks a camera screen uses to report a capture, show a message, signal readiness or ask to
 * close.
 */
public interface PhotoCallback {

    void close();

    void onPhotoCaptured(int cameraType, Bitmap bitmap);

    void showToast(String msg);

    void onCameraReady();
}
