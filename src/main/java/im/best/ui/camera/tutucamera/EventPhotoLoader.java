/*
 * Worker-thread step for a photo accepted straight from the camera component in any mode other
 * than 0. It decodes the photo 1080 pixels wide, stores it and its size in PlayStateHolder's music
 * state, then routes by CameraLauncher's mode and closes the component screen. Modes 3 and 4 post
 * SQUARE_PHOTO_LOADED, mode 5 opens SetGoodsActivity through GoodsStarter on the UI thread, and
 * any other mode posts PHOTO_LOADED with the mode as a string. Decode failures and a zero width
 * show a toast and close the screen; only a decode failure prints a trace.
 */
package im.best.ui.camera.tutucamera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.Glide;

import im.best.common.util.AppUtils;
import im.best.common.util.PlayStateHolder;
import im.best.settings.TypedValue;

import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;

class EventPhotoLoader implements Runnable {
    final CameraLauncher launcher;
    final TuSdkResult result;
    final Activity activity;
    final TuFragment fragment;

    EventPhotoLoader(final CameraLauncher launcher, final TuSdkResult result, final Activity activity, final TuFragment fragment) {
        this.launcher = launcher;
        this.result = result;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            int outputWidth = 1080;
            // A 1080x1440 photo keeps 1440, and a 4000x3000 photo gives 3000*1080/4000 = 810.
            int outputHeight =  result.imageSqlInfo.size.height * 1080 / result.imageSqlInfo.size.width;

            // get() blocks this thread until Glide has finished.
            Bitmap bitmap = Glide.with(activity).load(result.imageSqlInfo.path).asBitmap().fitCenter().into(outputWidth, outputHeight).get();
            Log.e("toPicProcessActivity","width:" + bitmap.getWidth() + "  height:" + bitmap.getHeight());
            if (bitmap != null) {
                // The photo is stored before any event is posted, so a subscriber that reacts at
                // once finds it already in place.
                PlayStateHolder.getMusicState().setOriginalPhoto(bitmap);
                PlayStateHolder.getMusicState().setFilterPhoto(bitmap);
                PlayStateHolder.getMusicState().setHeight(outputHeight);
                PlayStateHolder.getMusicState().setWidth(outputWidth);

                // launcher.mode is read now, not when the loader was created, so it reflects the
                // most recent openCameraWithMode call.
                if (launcher.mode == 3 || launcher.mode == 4) {
                    EventBus.getDefault().post(new TypedValue(TypedValue.Kind.SQUARE_PHOTO_LOADED, String.valueOf(launcher.mode)));
                } else {
                    if (launcher.mode == 5) {
                        // 商品
                        activity.runOnUiThread(new GoodsStarter(this));
                    } else {
                        EventBus.getDefault().post(new TypedValue(TypedValue.Kind.PHOTO_LOADED, String.valueOf(launcher.mode)));
                    }
                }
                fragment.hubDismissRightNow();
                fragment.dismissActivityWithAnim();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
            AppUtils.showToastOnUiThread(activity, "图片解析失败 请选择其他照片");
            fragment.hubDismissRightNow();
            fragment.dismissActivityWithAnim();
        } catch (ArithmeticException e) {
            // This exception comes from the zero-width division above.
            AppUtils.showToastOnUiThread(activity, "图片解析失败 请选择其他照片");
            fragment.hubDismissRightNow();
            fragment.dismissActivityWithAnim();
        }
    }
}
