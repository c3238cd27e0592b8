/*
 * Worker-thread step for a mode 0 photo accepted straight from the camera component. It decodes
 * the photo 1080 pixels wide with the height in proportion and stores it, with that size, in
 * PlayStateHolder's music state as both the original and the filtered photo. It then opens
 * PicProcessActivity on the UI thread through PicProcessStarter and closes the component screen.
 * Each failure path shows the same toast and closes the screen.
 */
package im.best.ui.camera.tutucamera;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import im.best.common.util.AppUtils;
import im.best.common.util.PlayStateHolder;

import java.util.concurrent.ExecutionException;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;

class PicProcessLoader implements Runnable {
    final CameraLauncher launcher;
    final TuSdkResult result;
    final Activity activity;
    final TuFragment fragment;

    PicProcessLoader(final CameraLauncher launcher, final TuSdkResult result, final Activity activity, final TuFragment fragment) {
        this.launcher = launcher;
        this.result = result;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            int outputWidth = 1080;
            // Integer arithmetic: 3024x4032 gives 4032*1080/3024 = 1440, and a zero width throws
            // ArithmeticException, which is caught below.
            int outputHeight =  result.imageSqlInfo.size.height * 1080 / result.imageSqlInfo.size.width;

            Bitmap bitmap = Glide.with(activity).load(result.imageSqlInfo.path).asBitmap().fitCenter().into(outputWidth, outputHeight).get();
            if (bitmap != null) {
                PlayStateHolder.getMusicState().setOriginalPhoto(bitmap);
                PlayStateHolder.getMusicState().setFilterPhoto(bitmap);
                PlayStateHolder.getMusicState().setHeight(outputHeight);
                PlayStateHolder.getMusicState().setWidth(outputWidth);
                // The activity start is posted, and the dismiss calls below run on this thread
                // without waiting for the new screen.
                activity.runOnUiThread(new PicProcessStarter(this));
                fragment.hubDismissRightNow();
                fragment.dismissActivityWithAnim();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Sets the interrupt flag again, because get() cleared it when it threw, so callers
            // further up can still see the interrupt.
            Thread.currentThread().interrupt();
            AppUtils.showToastOnUiThread(activity, "图片解析失败 请选择其他照片!");
            fragment.hubDismissRightNow();
            fragment.dismissActivityWithAnim();
        } catch (ExecutionException e) {
            e.printStackTrace();
            AppUtils.showToastOnUiThread(activity, "图片解析失败 请选择其他照片!");
            fragment.hubDismissRightNow();
            fragment.dismissActivityWithAnim();
        } catch (ArithmeticException e) {
            AppUtils.showToastOnUiThread(activity, "图片解析失败 请选择其他照片!");
            fragment.hubDismissRightNow();
            fragment.dismissActivityWithAnim();
        }
    }
}
