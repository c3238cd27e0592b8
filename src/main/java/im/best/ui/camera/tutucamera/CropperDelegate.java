/*
 * Opens TuSDK's crop editor for a photo whose ratio was rejected, then takes the edited result and
 * hands it to a background loader. launchCropper must run first, because it stores the activity
 * and mode that onTuEditCuterFragmentEdited reads later. Mode 0 goes to CropPicProcessLoader and
 * any other mode goes to CropGoodsLoader, and those loaders read mode again to route the photo.
 * Crops are saved to the system album and compressed at quality 50.
 */
package im.best.ui.camera.tutucamera;

import android.app.Activity;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.edit.TuEditCuterFragment;
import org.lasque.tusdk.impl.components.edit.TuEditCuterOption;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

public class CropperDelegate implements TuEditCuterFragment.TuEditCuterFragmentDelegate
{
    /**
     * Created anew on each launch; it presents the editor modally.
     */
    private TuSdkHelperComponent mComponent;
    private Activity activity;
    /**
     * Package-visible so the crop loaders can read it on their own threads.
     */
    int mode;

    /** 默认预设尺寸设置列表 */
    private final int[] defaultRatios = {2, 8};
    /** 模式 1、3、4 使用的预设尺寸设置列表 */
    private final int[] squareRatios = {2};

    public void launchCropper(final Activity activity, TuSdkResult result, int mode) {
        // A null activity makes the call do nothing, leaving the stored mode and activity as they
        // were.
        if (activity != null) {
            this.activity = activity;
            this.mode = mode;
            // 创建助手类实例
            mComponent = new TuSdkHelperComponent(activity);

            // 配置TuEditCuterOption
            TuEditCuterOption editCuterOption = new TuEditCuterOption();

            // 裁切结果不保存到临时文件
            editCuterOption.setSaveToTemp(false);
            // 裁切结果保存到系统相册
            editCuterOption.setSaveToAlbum(true);
            // 系统相册分类名字
            editCuterOption.setSaveToAlbumName("best");
            if (mode == 1 || mode == 3 || mode == 4) {
                editCuterOption.setRatioTypeList(squareRatios);
            } else {
                // 代表使用默认的预设尺寸设置
                editCuterOption.setRatioTypeList(defaultRatios);
            }

            // 指定输出压缩质量
            editCuterOption.setOutputCompress(50);

            // 获取裁剪器Fragment
            TuEditCuterFragment editCuterFragment = editCuterOption.fragment();
            // The editor works on the same image record the camera component returned.
            editCuterFragment.setImageSqlInfo(result.imageSqlInfo);

            // 设置处理结果委托
            editCuterFragment.setDelegate(this);

            // 使用模态样式显示Fragment
            mComponent.pushModalNavigationActivity(editCuterFragment, true);
        }
    }
    /**
     * 组件错误
     *
     * @param fragment 当前组件视图Fragment
     * @param result   组件处理结果类
     * @param error    组件错误
     */
    @Override
    public void onComponentError(TuFragment fragment, TuSdkResult result, Error error)
    {
        // Errors are only logged here; no loader is started and the editor is not closed.
        TLog.d("onComponentError: fragment - %s, result - %s, error - %s", fragment, result, error);
    }

    /**
     * 裁剪结果回调委托
     * 裁切图片信息在 result.imageSqlInfo
     *
     * @param fragment 当前组件视图Fragment
     * @param result     组件处理结果类
     */
    @Override
    public void onTuEditCuterFragmentEdited(
            TuEditCuterFragment fragment, TuSdkResult result)
    {
        // Only mode 0 takes the picture-processing path; every other value takes the goods loader,
        // which routes further by mode.
        if (mode == 0) {
            processCroppedPhoto(activity, result, fragment);
        } else {
            processCroppedGoods(activity, result, fragment);
        }
    }

    /**
     * 裁剪结果回调委托 (异步)
     *
     * @param fragment 当前组件视图Fragment
     * @param result     组件处理结果类
     */
    @Override
    public boolean onTuEditCuterFragmentEditedAsync(
            TuEditCuterFragment fragment, TuSdkResult result)
    {
        return false;
    }

    /**
     * Each call starts a new thread, so the editor callback returns at once while the image
     * decodes.
     */
    public void processCroppedPhoto(Activity activity, TuSdkResult result, TuFragment fragment) {
        new Thread(new CropPicProcessLoader(this, result, activity, fragment)).start();
    }

    public void processCroppedGoods(Activity activity, TuSdkResult result, TuFragment fragment) {
        new Thread(new CropGoodsLoader(this, result, activity, fragment)).start();
    }
}
