/*
 * Holds one shared Android camera and drives it through open, preview setup, capture and release.
 * openCamera must run first, because it opens the camera and stores the camera info and activity
 * that startPreview and updateDisplayOrientation later read. startPreview picks sizes through
 * CameraSizeHelper, applies flash and focus, binds the surface and starts the preview. takePicture
 * then hands the JPEG to JpegPictureCallback, which reads and updates this object's camera,
 * previewing, static cameraId, cameraInfo, pictureRatio and photoCallback. release stops and frees
 * the camera, and openCamera is needed again after it.
 */
package im.best.ui.camera.view;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import im.best.ui.camera.callback.PhotoCallback;

import java.io.IOException;
import java.util.List;

public class CameraInterface {
    // 单例变量
    private static CameraInterface instance;
    // 全局定义的Camera变量
    Camera camera;
    // 全局的Parameters对象
    private Camera.Parameters parameters;
    // 预览状态标识
    boolean previewing = false;
    // Camera ID
    static int cameraId;
    /**
     * Ratio last passed to startPreview; -1 means no preview has been set up since creation or the
     * last release.
     */
    private float previewRatio = -1;
    private Activity activity;
    private static String flashMode;
    PhotoCallback photoCallback;
    /**
     * Filled by openCamera; JpegPictureCallback reads its facing to decide whether to mirror the
     * photo.
     */
    Camera.CameraInfo cameraInfo;
    /**
     * Crop start fraction stored by takePicture and read by JpegPictureCallback when it crops the
     * capture.
     */
    float pictureRatio;

    /**
     * Each callback keeps a reference back to this instance so it can read and change its state
     * when the camera fires it.
     */
    Camera.ShutterCallback shutterCallback = new ShutterCallbackHandler(this);
    Camera.PictureCallback rawCallback = new RawPictureCallback(this);
    Camera.PictureCallback jpegCallback = new JpegPictureCallback(this);

    private CameraInterface() {
    }

    /**
     * 返回Manager的唯一实例
     */
    public static synchronized CameraInterface getInstance() {
        // Synchronized, so concurrent first calls still create a single instance.
        if (instance == null) {
            instance = new CameraInterface();
        }
        return instance;
    }

    /**
     * 打开Camera
     */
    public void openCamera(final OpenCallback openCallback, int cameraPos, Activity activity) {
        cameraId = cameraPos;
        Log.i("CameraInterface", "Camera open...." + cameraId);
        // Camera.open throws if the camera can't be opened, and then onOpened is never reached.
        camera = Camera.open(cameraId);

        cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        Log.i("CameraInterface", "Camera open over....");
        this.activity = activity;
        // Runs on the calling thread after camera, cameraInfo and activity are set, so the
        // callback may call startPreview right away.
        openCallback.onOpened();
    }

    /**
     * Camera开启成功回调接口
     */
    public interface OpenCallback {
        public void onOpened();
    }

    /**
     * 开启预览
     *
     * @param holder
     * @param previewRatio
     */
    public void startPreview(SurfaceHolder holder, float previewRatio, int cameraWidth, String flashMode) {
        Log.i("CameraInterface", "doStartPreview...");
        this.flashMode = flashMode;
        // A call while already previewing stops the preview first and then sets it up again.
        if (previewing) {
            camera.stopPreview();
            previewing = false;
        }
        // Nothing is configured when openCamera hasn't run or release has cleared the camera.
        if (camera != null) {
            parameters = camera.getParameters();
            parameters.setPictureFormat(ImageFormat.JPEG);
            CameraSizeHelper.getInstance().logPictureSizes(parameters);
            CameraSizeHelper.getInstance().logPreviewSizes(parameters);
            //设置PreviewSize和PictureSize
            Camera.Size pictureSize = CameraSizeHelper.getInstance().findPictureSize(parameters
                    .getSupportedPictureSizes(), previewRatio, cameraWidth);
            // Each size is the narrowest supported size at least cameraWidth wide whose ratio is
            // within 0.03 of previewRatio, or else the widest size.
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            Camera.Size previewSize = CameraSizeHelper.getInstance().findPreviewSize(parameters
                    .getSupportedPreviewSizes(), previewRatio, cameraWidth);
            parameters.setPreviewSize(previewSize.width, previewSize.height);

            parameters.setFlashMode(this.flashMode);
            // This fixed 90 is replaced by updateDisplayOrientation once the surface is bound.
            camera.setDisplayOrientation(90);
            CameraSizeHelper.getInstance().logFocusModes(parameters);
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous picture focus is set only when the device lists it; otherwise the current
            // focus mode stays.
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            try {
                camera.setPreviewDisplay(holder);
                updateDisplayOrientation();
                camera.startPreview();
                previewing = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.previewRatio = previewRatio;
            // Read again so the logs show the sizes the camera actually kept.
            parameters = camera.getParameters();
            Log.i("CameraInterface", "最终设置:PreviewSize--With = "
                    + parameters.getPreviewSize().width + "Height = "
                    + parameters.getPreviewSize().height);
            Log.i("CameraInterface", "最终设置:PictureSize--With = "
                    + parameters.getPictureSize().width + "Height = "
                    + parameters.getPictureSize().height);
        }
    }

    /**
     * Turns the preview to match the screen rotation; it needs openCamera first for activity and
     * camera. Example: a back camera with orientation 90 and screen ROTATION_90 gives (90 - 90 +
     * 360) % 360 = 0. A front camera at 270 with ROTATION_0 gives (270 + 0) % 360 = 270, then (360
     * - 270) % 360 = 90, the second step undoing the mirrored front preview.
     */
    public void updateDisplayOrientation() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            //前置摄像头时图片旋转
            result = (cameraInfo.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (cameraInfo.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * Does nothing before startPreview has loaded parameters; startPreview then sets the mode.
     */
    public void setFlashMode(String flashMode) {
        if (camera == null || parameters == null) return;
        parameters.setFlashMode(flashMode);
        camera.setParameters(parameters);
    }


    /**
     * 停止预览，释放Camera
     */
    public void release() {
        // A call before openCamera or a second call finds camera null and does nothing.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
            previewRatio = -1;
            camera.release();
            camera = null;
        }
    }

    /**
     * 执行拍照
     *
     * @param photoCallback
     * @param previewLayout
     */
    public void takePicture(PhotoCallback photoCallback, float previewLayout) {
        // Ignored unless a preview is running; no raw callback is requested. The stored
        // photoCallback and ratio are read when the JPEG arrives.
        if (previewing && camera != null) {
            camera.takePicture(shutterCallback, null, jpegCallback);
            this.photoCallback = photoCallback;
            this.pictureRatio = previewLayout;
        }
    }
}
