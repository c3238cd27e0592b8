/*
 * Raw-picture callback tied to CameraInterface that only logs when the camera delivers
 * uncompressed data.
 */
package im.best.ui.camera.view;

import android.hardware.Camera;
import android.util.Log;

class RawPictureCallback implements Camera.PictureCallback {
    final CameraInterface cameraInterface;

    RawPictureCallback(CameraInterface cameraInterface) {
        this.cameraInterface = cameraInterface;
    }

    @Override
    public void onPictureTaken(byte[] bytes, Camera camera) {
        Log.i("CameraInterface", "myRawCallback:onPictureTaken...");
        // 在此处得到未经JPEG格式化的原始数据
    }
}
