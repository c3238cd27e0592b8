/*
 * Decodes the photo at path on a worker thread, scaled to the screen width with its height kept in
 * the photo's aspect ratio. It stores the result in the owning fragment's bitmap field and then
 * sends message 0 to that fragment's handler so the fragment can carry on from its own thread.
 */
package im.best.ui.camera.fragment;

import android.app.Activity;
import android.util.Log;

import com.bumptech.glide.Glide;

import im.best.common.util.AppUtils;
import im.best.common.util.DisplayUtil;

class ImageSizeThread extends Thread {
    ImageSizeThread(PhotoCutFragment container,Activity activity, int photoWidth, int photoHeight, String pathArg) {
        this.container=container;
        this.activity = activity;
        width = photoWidth;
        height = photoHeight;
        path = pathArg;
    }

    @Override
    public void run() {
        try {
            activity.getWindowManager();
            int screenWidth = DisplayUtil.getScreenWidth(activity);
            int screenHeight = DisplayUtil.getScreenHeight(activity);
            int imageWidth = screenWidth;
            int imageHeight;

            // With a 3000x4000 photo on a 1080-pixel-wide screen, imageHeight is 4000*1080/3000 =
            // 1440. A zero width or height falls back to the full screen height, which also keeps
            // the division from running with a zero divisor.
            if (width != 0 && height != 0) {
                imageHeight = height * imageWidth / width;
            } else {
                imageHeight = screenHeight;
            }

            // get() blocks until Glide has decoded the image, so this has to run off the main
            // thread; fitCenter keeps the whole image inside imageWidth by imageHeight.
            container.bitmap = Glide.with(activity).load(path).asBitmap().fitCenter().into(imageWidth, imageHeight).get();
            Log.e(container.tag, "size width:" + container.bitmap.getWidth() + " height:" + container.bitmap.getHeight() );
            // The bitmap is assigned before the message is sent, so the handler finds it already
            // set.
            container.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
            // As the album loaders of the TuSDK camera do for a photo that does not decode.
            AppUtils.showToastOnUiThread(activity, "图片解析失败 请选择其他照片");
        }

    }
    final PhotoCutFragment container;
    final Activity activity;
    final int width;
    final int height;
    final String path;
}
