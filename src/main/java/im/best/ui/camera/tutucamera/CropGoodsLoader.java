/*
 * Runs on a worker thread after the cropper finishes for any mode other than 0. It decodes the
 * cropped image 1080 pixels wide and stores it in PlayStateHolder's music state as both the
 * original and the filtered photo, together with its size. It then routes by the cropper's mode
 * and closes the cropper screen: modes 3 and 4 post SQUARE_PHOTO_LOADED, mode 5 opens the goods
 * screen on the UI thread, and any other mode posts PHOTO_LOADED.
 */
package im.best.ui.camera.tutucamera;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import im.best.common.util.AppUtils;
import im.best.common.util.PlayStateHolder;
import im.best.settings.TypedValue;

import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;

class CropGoodsLoader implements Runnable {
    final CropperDelegate cropper;
    final TuSdkResult result;
    final Activity activity;
    final TuFragment fragment;

    CropGoodsLoader(final CropperDelegate cropper, final TuSdkResult result, final Activity activity, final TuFragment fragment) {
        this.cropper = cropper;
        this.result = result;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            int outputWidth = 1080;
            // For a 1200x1600 crop this is 1600*1080/1200 = 1440. A zero width throws
            // ArithmeticException, which is handled below like a decode failure.
            int outputHeight =  result.imageSqlInfo.size.height * 1080 / result.imageSqlInfo.size.width;

            // get() blocks this worker thread until decoding ends.
            Bitmap bitmap = Glide.with(activity).load(result.imageSqlInfo.path).asBitmap().fitCenter().into(outputWidth,outputHeight).get();
            if (bitmap != null) {
                // The photo is stored before any event is posted, so a subscriber that reacts at
                // once already finds it.
                PlayStateHolder.getMusicState().setOriginalPhoto(bitmap);
                PlayStateHolder.getMusicState().setFilterPhoto(bitmap);
                PlayStateHolder.getMusicState().setHeight(outputHeight);
                PlayStateHolder.getMusicState().setWidth(outputWidth);
                if (cropper.mode == 3 || cropper.mode == 4) {
                    // The mode is sent as a string so subscribers can tell mode 3 from mode 4.
                    EventBus.getDefault().post(new TypedValue(TypedValue.Kind.SQUARE_PHOTO_LOADED, String.valueOf(cropper.mode)));
                } else {
                    if (cropper.mode == 5) {
                        // 商品
                        activity.runOnUiThread(new CropGoodsStarter(this));
                    } else {
                        EventBus.getDefault().post(new TypedValue(TypedValue.Kind.PHOTO_LOADED, String.valueOf(cropper.mode)));
                    }
                }
                fragment.hubDismissRightNow();
                fragment.dismissActivityWithAnim();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException | ArithmeticException e) {
            // Decode failures and a zero width both end with a toast and with the cropper screen
            // being closed.
            e.printStackTrace();
            AppUtils.showToastOnUiThread(activity, "图片解析失败 请选择其他照片");
            fragment.hubDismissRightNow();
            fragment.dismissActivityWithAnim();
        }
    }
}
