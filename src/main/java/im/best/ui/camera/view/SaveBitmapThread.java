/*
 * Writes one bitmap through PhotoFileUtil.saveBitmap on its own thread, so the JPEG callback
 * doesn't wait on file output.
 */
package im.best.ui.camera.view;

import android.graphics.Bitmap;

/**
 * 保存文件文件
 */
class SaveBitmapThread extends Thread {
    final JpegPictureCallback jpegCallback;
    final Bitmap bitmap;

    SaveBitmapThread(JpegPictureCallback jpegCallback, Bitmap bitmap) {
        this.jpegCallback = jpegCallback;
        this.bitmap= bitmap;
    }

    @Override
    public void run() {
        PhotoFileUtil.saveBitmap(bitmap);
    }
}
