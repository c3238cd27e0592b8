/*
 * Background thread that writes a bitmap through CameraPhoto.saveBitmapToFile and stores the
 * returned path, or null on failure, in that photo's originalUri.
 */
package im.best.model;

import android.graphics.Bitmap;

class SaveBitmapThread extends Thread {
    final CameraPhoto camera;
    final Bitmap originalPhoto;

    SaveBitmapThread(CameraPhoto camera, Bitmap originalPhoto) {
        this.camera = camera;
        this.originalPhoto = originalPhoto;
    }

    @Override
    public void run() {
        camera.originalUri = CameraPhoto.saveBitmapToFile(originalPhoto);
    }
}
