/*
 * Worker-thread step for a mode 0 photo that went through the cropper. It decodes the cropped
 * image 1080 pixels wide with the height in proportion, stores it with its size in
 * PlayStateHolder's music state, then opens PicProcessActivity on the UI thread and closes the
 * cropper screen. A decode failure or a zero width shows a toast and closes the screen.
 */
package im.best.ui.camera.tutucamera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.Glide;

import im.best.common.util.AppUtils;
import im.best.common.util.PlayStateHolder;

import java.util.concurrent.ExecutionException;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;

class CropPicProcessLoader implements Runnable {

    final CropperDelegate cropper;
    final TuSdkResult result;
    final Activity activity;
    final TuFragment fragment;

    CropPicProcessLoader(final CropperDelegate cropper, final TuSdkResult result, final Activity activity, final TuFragment fragment) {
        this.cropper = cropper;
        this.result = result;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            int outputWidth = 1080;
            // A 900x1200 crop gives 1200*1080/900 = 1440.
            int outputHeight =  result.imageSqlInfo.size.height * 1080 / result.imageSqlInfo.size.width;

            Bitmap bitmap = Glide.with(activity).load(result.imageSqlInfo.path).asBitmap().fitCenter().into(outputWidth,outputHeight).get();
            Log.e("toPicProcessActivity","width:" + bitmap.getWidth() + "  height:" + bitmap.getHeight());
            if (bitmap != null) {
                // The original and filtered photos start as the same bitmap. The width and height
                // stored are the requested size, not the decoded bitmap's own.
                PlayStateHolder.getMusicState().setOriginalPhoto(bitmap);
                PlayStateHolder.getMusicState().setFilterPhoto(bitmap);
                PlayStateHolder.getMusicState().setHeight(outputHeight);
                PlayStateHolder.getMusicState().setWidth(outputWidth);
                // The activity start is posted to the UI thread, and this thread goes on to
                // dismiss the cropper without waiting for it.
                activity.runOnUiThread(new CropPicProcessStarter(this));
                fragment.hubDismissRightNow();
                fragment.dismissActivityWithAnim();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException | ArithmeticException e) {
            e.printStackTrace();
            AppUtils.showToastOnUiThread(activity, "图片解析失败 请选择其他照片");
            fragment.hubDismissRightNow();
            fragment.dismissActivityWithAnim();
        }
    }
}
