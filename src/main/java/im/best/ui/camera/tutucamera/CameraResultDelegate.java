/*
 * Receives the TuSDK component's result and picks a route from the image's height-to-width ratio
 * and the launch mode. Ratios close to normal go straight to a loader on CameraLauncher, other
 * ratios go through CropperDelegate's cropper first, and an empty result just closes the
 * component. When the cropper is opened, the component's own screen is dismissed here, because the
 * crop loaders close the cropper's fragment instead.
 */
package im.best.ui.camera.tutucamera;

import android.app.Activity;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;

class CameraResultDelegate implements TuSdkComponent.TuSdkComponentDelegate{
    final CameraLauncher launcher;
    final int mode;
    final Activity activity;
    CameraResultDelegate(final CameraLauncher launcher,final int mode,final Activity activity) {
        this.launcher = launcher;
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public void onComponentFinished(TuSdkResult result, Error
            error, TuFragment lastFragment)
    {
        // With no fragment there is no screen to dismiss, so the result is ignored.
        if(lastFragment == null) return;
        // 获取相机组件返回的拍摄结果
        if(result != null && result.imageSqlInfo != null) {
            // Modes 3 and 4 need an exactly square image; every other mode accepts any ratio
            // strictly between 0.52 and 1.35.
            if (mode != 3 && mode != 4) {
                // The cast to double avoids integer division, which would turn 1440/1080 into 1. A
                // zero width gives Infinity or NaN, and both fail the range test below, so the
                // image goes to the cropper.
                double scale = (double) result.imageSqlInfo.size.height / result.imageSqlInfo.size.width;
                // For example, 1080x1440 gives 1.333 and is accepted as it is, while 1080x1920
                // gives 1.778 and goes to the cropper.
                if (0.52 < scale && scale < 1.35) {
                    if (mode == 0) {
                        launcher.startPicProcess(activity, result, lastFragment);
                    } else {
                        launcher.startGoodsProcess(activity, result, lastFragment);
                    }
                } else {
                    // 比例超出范围，进入图片裁剪器
                    CropperDelegate delegate = new CropperDelegate();
                    delegate.launchCropper(activity, result, mode);
                    lastFragment.hubDismissRightNow();
                    lastFragment.dismissActivityWithAnim();
                }
            } else if (result.imageSqlInfo.size.height != result.imageSqlInfo.size.width) {
                // 宽高不相等，进入图片裁剪器
                CropperDelegate delegate = new CropperDelegate();
                delegate.launchCropper(activity, result, mode);
                lastFragment.hubDismissRightNow();
                lastFragment.dismissActivityWithAnim();
            } else {
                launcher.startGoodsProcess(activity, result, lastFragment);
            }


        }else {
            // 隐藏等待框并关闭页面
            lastFragment.hubDismissRightNow();
            lastFragment.dismissActivityWithAnim();
        }
    }
}
