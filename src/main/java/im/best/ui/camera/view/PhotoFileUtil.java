/*
 * Static helpers for captured photos: cropAndScale, called by JpegPictureCallback, cuts a block
 * out of the rotated capture and scales it to 850 pixels wide. saveBitmap, called from
 * SaveBitmapThread, writes a bitmap as a JPEG into AppConfig.storageDir.
 */
package im.best.ui.camera.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import im.best.settings.AppConfig;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoFileUtil {

    private static String getPhotoDir() {
        return AppConfig.storageDir;
    }

    public static String saveBitmap(Bitmap bitmap) {
        String path = getPhotoDir() + "/";
        // Named by the current time in milliseconds, so two saves in the same millisecond share a
        // name.
        String jpegName = path + System.currentTimeMillis() + ".jpg";
        Log.i("PhotoFileUtil", "saveBitmap:jpegName = " + jpegName);
        FileOutputStream fout = null;
        BufferedOutputStream bos = null;

        try {

            fout = new FileOutputStream(jpegName);
            bos = new BufferedOutputStream(fout);
            // Quality 100; on IOException the failure is logged and the path is still returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            Log.i("PhotoFileUtil", "saveBitmap成功");
        } catch (IOException e) {
            Log.i("PhotoFileUtil", "saveBitmap:失败");
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.flush();
                    bos.close();
                }
                if (fout != null) {
                    fout.flush();
                    fout.close();
                }
            } catch (Exception e2) {
            }
            if (bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return jpegName;
    }


    //缩放并裁剪
    public static Bitmap cropAndScale(Bitmap bitmap, float previewRatio) {
        Log.e("PhotoFileUtil", bitmap.getHeight() + "");
        Log.e("PhotoFileUtil", bitmap.getWidth() + "");

        Matrix m = new Matrix();
        //需要缩放的比例
        float sWidth = 850f / bitmap.getWidth();

        m.setScale(sWidth, sWidth);
        //裁剪的起点位置
        int y = (int) (bitmap.getHeight() * previewRatio);

        //宽、高、矩阵: a square from row y, cut short where the bitmap ends
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight() - y);
        // Example: 1080x1920 with ratio 0.1 gives y = 192 and side = min(1080, 1728) = 1080, so
        // the 1080x1080 block from row 192 becomes 850x850.
        Bitmap result = Bitmap.createBitmap(bitmap, 0, y, bitmap.getWidth(), side, m, true);
        // createBitmap can return the source itself, so it is recycled only when a new bitmap came
        // back.
        if (!bitmap.isRecycled() && result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }
}
