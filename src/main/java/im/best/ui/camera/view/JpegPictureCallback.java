/*
 * Turns the JPEG bytes from a capture into the final photo bitmap and hands it to the
 * photoCallback stored by takePicture. It decodes the bytes, rotates and mirrors them per camera,
 * crops with pictureRatio, delivers the result and, when the session keeps photos, saves it on a
 * background thread. Preview is stopped during this work and restarted at the end, even when no
 * data came.
 */
package im.best.ui.camera.view;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import im.best.model.UserSession;

class JpegPictureCallback implements Camera.PictureCallback {
    final CameraInterface cameraInterface;

    JpegPictureCallback(CameraInterface cameraInterface) {
        this.cameraInterface = cameraInterface;
    }

    @Override
    public void onPictureTaken(byte[] bytes, Camera camera) {
        Log.i("CameraInterface", "myJpegCallback:onPictureTaken...");
        long startTime = System.currentTimeMillis();
        if (bytes != null) {
            Bitmap bitmapOut = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
            cameraInterface.camera.stopPreview();
            cameraInterface.previewing = false;
            if (null != bitmapOut) {
                // Camera id 0 turns 90 degrees and any other id -90; front cameras also flip,
                // which BitmapRotator does by mirroring and turning 180 before this rotation.
                Bitmap rotaBitmap = BitmapRotator.rotateBitmap(bitmapOut, CameraInterface.cameraId == 0 ? 90 : -90, cameraInterface.cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? BitmapRotator.MirrorMode.FLIP_HORIZONTAL : BitmapRotator.MirrorMode.NORMAL);
                rotaBitmap = PhotoFileUtil.cropAndScale(rotaBitmap, cameraInterface.pictureRatio);
                cameraInterface.photoCallback.takePreviewBitmap(1, rotaBitmap);
                Log.e("CameraInterface", "make photo bitmap speend(" + (System.currentTimeMillis() - startTime) + "ms)");
                if (UserSession.isKeepPhotoInDICM()) {
                    new SaveBitmapThread(this, rotaBitmap).start();
                }
            }
        } else {
            Log.e("CameraInterface", "get photo data fail");
        }
        // 再次进入预览
        cameraInterface.camera.startPreview();
        cameraInterface.previewing = true;
    }
}
