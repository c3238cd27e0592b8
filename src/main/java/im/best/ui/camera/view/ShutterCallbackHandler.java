/*
 * Shutter callback that CameraInterface passes to Camera.takePicture; it only logs when the
 * shutter fires.
 */
package im.best.ui.camera.view;

import android.hardware.Camera;
import android.util.Log;

class ShutterCallbackHandler implements Camera.ShutterCallback {
    final CameraInterface cameraInterface;

    ShutterCallbackHandler(CameraInterface cameraInterface) {
        this.cameraInterface = cameraInterface;
    }

    @Override
    public void onShutter() {
        Log.i("CameraInterface", "myShutterCallback:onShutter...");
        // 此处可播放快门声音
    }
}
