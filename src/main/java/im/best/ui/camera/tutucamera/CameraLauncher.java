/*
 * Opens the TuSDK album-and-camera component with a mode value that is kept both here and in the
 * result delegate, and later hands each accepted photo to a background loader. openCameraWithMode
 * sets up the camera options (custom fragment, ratio type, saving to the album, no filters,
 * compression) before showing the component. The two start methods are called back from
 * CameraResultDelegate once a photo is taken or picked.
 */
package im.best.ui.camera.tutucamera;

import android.app.Activity;
import android.util.Log;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.TuAlbumMultipleComponent;

public class CameraLauncher {

    // 打开相机
    public void openCamera(final Activity activity) {
        // Mode 0 is the one whose accepted photos the delegate sends to startPicProcess.
        openCameraWithMode(activity, 0);
    }

    /**
     * Set on every openCameraWithMode call and read by EventPhotoLoader when it runs. A later
     * launch on the same instance therefore changes the route of a loader that is still running.
     */
    int mode;

    public void openCameraWithMode(final Activity activity, final int mode) {
        Log.d("ActivityName", activity.getClass().toString());
        this.mode = mode;
        if (activity != null) {
            // 创建多功能组件
            TuAlbumMultipleComponent albumCommponent = TuSdkGeeV1
                    .albumMultipleCommponent(
                            activity, new CameraResultDelegate(this, mode, activity));

            // 组件配置选项
            albumCommponent.componentOption().albumListOption();
            albumCommponent.componentOption().cameraOption().setComponentClazz(CustomCameraFragment.class);
            albumCommponent.componentOption().cameraOption().setRootViewLayoutId(CustomCameraFragment.getRootLayoutId());
            // Mode 1 gets ratio type 2; every other mode gets ratio type 10.
            if (mode != 1) {
                albumCommponent.componentOption().cameraOption().setRatioType(10);
            } else {
                albumCommponent.componentOption().cameraOption().setRatioType(2);
            }
            // 拍摄完成后将其保存到相册
            albumCommponent.componentOption().cameraOption().setSaveToAlbum(true);
            albumCommponent.componentOption().cameraOption().setSaveToAlbumName("Best");
            // 不暂存到本地临时文件
            albumCommponent.componentOption().cameraOption().setSaveToTemp(false);
            // 不显示滤镜
            albumCommponent.componentOption().cameraOption().setEnableFilters(false);
            // 是否输出图片数据
            albumCommponent.componentOption().cameraOption().setOutputImageData(false);
            // 指定输出压缩质量
            albumCommponent.componentOption().cameraOption().setOutputCompress(50);

            albumCommponent.showComponent();
        }
    }

    /**
     * Each call starts a new thread; PicProcessLoader decodes the photo and opens the
     * picture-processing screen.
     */
    public void startPicProcess(Activity activity, TuSdkResult result, TuFragment fragment) {
        new Thread(new PicProcessLoader(this, result, activity, fragment)).start();
    }

    /**
     * EventPhotoLoader sends the decoded photo on according to this launcher's current mode.
     */
    public void startGoodsProcess(Activity activity, TuSdkResult result, TuFragment fragment) {
        new Thread(new EventPhotoLoader(this, result, activity, fragment)).start();
    }
}
