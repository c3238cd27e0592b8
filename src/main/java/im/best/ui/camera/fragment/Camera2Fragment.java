/*
 * Runs a Camera2 preview inside a TextureView placed below a title bar and takes JPEG stills on a
 * background HandlerThread. onResume starts that thread and adds a fresh AutoFitTextureView; when
 * its surface is ready, PreviewSurfaceListener calls openCamera, which sizes the ImageReader and
 * the preview before opening the device, and CameraStateListener then builds the preview session.
 * The capture button stops the repeating preview and sends a still request to the ImageReader,
 * whose listener saves the image while CaptureListener hands a cropped preview frame to
 * Camera2Activity. cameraOpenCloseLock holds its one permit from openCamera until a device
 * callback releases it, so closeCamera in onPause waits for a pending open. setActivity must be
 * called before the close, album or capture buttons are used.
 */
package im.best.ui.camera.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.R;
import im.best.common.util.DisplayUtil;
import im.best.common.util.PlayStateHolder;
import im.best.ui.base.BaseFragment;
import im.best.ui.base.widget.camera2.AutoFitTextureView;
import im.best.ui.camera.activity.Camera2Activity;
import im.best.ui.camera.util.SizeComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * android5.0新相机设备实现方式
 */

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2Fragment extends BaseFragment {
    private final String TAG = "Camera2Fragment";
    /**
     * Maps display rotation to the JPEG_ORIENTATION degrees used in takePicture; for example
     * ROTATION_0 gives 90 and ROTATION_270 gives 180.
     */
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    /**
     * Bitmap that CameraHandler puts on picButton when it handles message 1.
     */
    Bitmap lastBitmap;
    /**
     * Receiver of showCaptureFragment and takePreviewBitmap; it is null until setActivity runs,
     * and onClick, CaptureListener and CameraPermissionListener all dereference it.
     */
    Camera2Activity activity;
    AutoFitTextureView textureView;
    /**
     * Open device, set by CameraStateListener.onOpened and cleared on disconnect, on error and by
     * closeCamera; createCameraPreviewSession and takePicture need it non-null.
     */
    CameraDevice cameraDevice;
    /**
     * Preview request kept after createCameraPreviewSession so triggerFocus can change the AE mode
     * and resend it as the repeating request without building a new one.
     */
    CaptureRequest.Builder previewRequestBuilder;
    /**
     * Session used by triggerFocus and takePicture and closed by closeCamera; triggerFocus does
     * nothing while it is null.
     */
    CameraCaptureSession captureSession;
    MediaActionSound shutterSound;
    Handler backgroundHandler;
    private int state = 0;
    /**
     * One permit guarding open and close: openCamera takes it, and a CameraStateListener callback
     * or the permission-denied branch gives it back, so closeCamera, which also takes it, waits
     * until a pending open has resolved.
     */
    Semaphore cameraOpenCloseLock = new Semaphore(1);
    /**
     * Set false on every onResume; the capture button only calls takePicture while this is true
     * and otherwise shows a toast.
     */
    boolean cameraReady = false;
    private final String BACK_CAMERA_ID = "0";
    private final String FRONT_CAMERA_ID = "1";
    private HandlerThread backgroundThread;
    private Surface previewSurface;
    /**
     * Camera to open next; it starts on FRONT_CAMERA_ID and is switched by the front and back
     * buttons, which then restart the camera through onPause and onResume.
     */
    private String cameraId = FRONT_CAMERA_ID;
    /**
     * Id whose outputs setUpCameraOutputs last configured without an exception.
     */
    private String currentCameraId;
    private ImageReader imageReader;
    private Size previewSize;
    private float topRatio;//标题栏高度占屏幕高度的比例
    private RelativeLayout tabLayout, endLayout, viewLayout;
    private ImageView closeButton, frontButton, backButton, flashButton, captureButton;
    ImageView picButton;
    private int screenWidth, screenHeight, titleHeight;
    private boolean autoFocusEnabled = true;
    /**
     * Icons matching FLASH_MODES by index; the flash button advances flashIndex 0, 1, 2 and back
     * to 0.
     */
    private int[] FLASH_ICONS = {R.drawable.flash_camera, R.drawable.flash_cameraon, R.drawable.flash_cameraoff};
    /**
     * AE modes sent with the preview and still requests: index 0 is auto flash, 1 always flash, 2
     * AE on without flash.
     */
    int[] FLASH_MODES = new int[]{CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH, CaptureRequest.CONTROL_AE_MODE_ON};
    int flashIndex = 0;
    private boolean shutterEnabled = true;
    /**
     * Created along with the fragment, so it is bound to the looper of the thread that creates the
     * fragment; openCamera posts message 2 to it when the permission is missing.
     */
    private Handler mainHandler = new CameraHandler(Camera2Fragment.this);

    /**
     * Each listener below holds this fragment and reads or writes its package-private fields; the
     * ImageReader and camera callbacks run on backgroundHandler.
     */
    private ImageReader.OnImageAvailableListener imageAvailableListener = new ImageAvailableListener(Camera2Fragment.this);
    private TextureView.SurfaceTextureListener surfaceTextureListener = new PreviewSurfaceListener(Camera2Fragment.this);

    private CameraDevice.StateCallback cameraStateCallback = new CameraStateListener(Camera2Fragment.this);
    private CameraCaptureSession.StateCallback sessionStateCallback = new CameraSessionCallback(Camera2Fragment.this);

    /**
     * Callback attached to the repeating preview request sent by triggerFocus.
     */
    CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureCallback(Camera2Fragment.this);


    public Camera2Fragment() {
    }

    /**
     * Tries to open a {@link CameraDevice}. The result is listened by `cameraStateCallback`.
     *
     * @param width  the width of already configured texture view.
     * @param height the height of already configured texture view.
     */
    @SuppressLint("MissingPermission")
    @SuppressWarnings({"ResourceType"})
    void openCamera(int width, int height) {
        // Outputs are set up first because configureTransform returns early until previewSize has
        // been chosen.
        setUpCameraOutputs(width, height);
        configureTransform(width, height);
        CameraManager manager = (CameraManager) getActivity()
                .getSystemService(Context.CAMERA_SERVICE);
        try {
            // Waits at most 2500 ms for the permit and throws if it cannot get it; on success the
            // permit stays taken until CameraStateListener releases it.
            if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            // Without the CAMERA permission no device is opened; message 2 makes CameraHandler
            // show a dialog whose confirm returns to the album screen.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                String packageName = getActivity().getPackageName();
                Log.i("packageName", packageName);
                mainHandler.sendEmptyMessage(2);
                // no camera will be opened, so nothing else releases the lock
                cameraOpenCloseLock.release();
            } else {
                // The open result arrives on backgroundHandler, so startBackgroundThread must
                // already have run, which onResume ensures before attaching the surface listener.
                manager.openCamera(cameraId, cameraStateCallback, backgroundHandler);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera opening.", e);
        }
    }

    /**
     * Call by {@link #openCamera(int, int)}.
     *
     * @param width  the width of already configured texture view.
     * @param height the height of already configured texture view.
     */
    @SuppressWarnings({"ResourceType"})
    private void setUpCameraOutputs(int width, int height) {
        CameraManager cameraManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            String cameraId = this.cameraId;
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Log.e(TAG, "" + map.getOutputSizes(ImageFormat.JPEG));
            // Picks the largest JPEG output by SizeComparator; the ImageReader gets that size and
            // its aspect ratio guides the preview size.
            Size largest = Collections.max(
                    Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)),
                    new SizeComparator());
            createImageReader(largest, ImageFormat.JPEG);
            previewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class), width, height, largest);
            int orientation = getResources().getConfiguration().orientation;
            // In portrait the ratio is swapped, so a preview size wider than tall yields a view
            // taller than wide.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                textureView.setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
            } else {
                textureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
            }
            // Reached only when every call above succeeded; an exception leaves currentCameraId
            // unchanged.
            currentCameraId = cameraId;
            return;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
        }
    }

    /**
     * 创建一个ImageReader处理拍照
     *
     * @param imageSize  拍照尺寸
     * @param imageForat 拍照格式
     */
    private void createImageReader(Size imageSize, int imageForat) {
        // Reader sized to the chosen JPEG size with a maxImages of 7; its listener runs on
        // backgroundHandler, which must already exist when this is called.
        imageReader = ImageReader.newInstance(imageSize.getWidth(),
                imageSize.getHeight(), imageForat, 7);
        imageReader.setOnImageAvailableListener(imageAvailableListener, backgroundHandler);
    }

    /**
     * Chooses the optimal on-screen size of camera preview.
     *
     * @param sizes      the sizes the camera supports for the preview.
     * @param width      the width of already configured texture view.
     * @param height     the height of already configured texture view.
     * @param aspectSize the aspect size.
     * @return the optimal size.
     */
    private Size chooseOptimalSize(Size[] sizes, int width, int height,
                                   Size aspectSize) {
        // Keeps sizes whose height equals width * aspect height / aspect width in integer
        // arithmetic and that cover the view in both dimensions. With aspect 4000x3000 and a
        // 1080x1080 view, 1440x1080 passes (1440 * 3000 / 4000 = 1080) while 1280x720 fails the
        // ratio test (960 != 720).
        List<Size> bigEnough = new ArrayList<>();
        int tempW = aspectSize.getWidth();
        int tempH = aspectSize.getHeight();
        for (Size size : sizes) {
            if (size.getHeight() == size.getWidth() * tempH / tempW && size.getWidth() >= width &&
                    size.getHeight() >= height) {
                bigEnough.add(size);
            }
        }
        if (bigEnough.size() > 0) {
            // Smallest qualifying size by SizeComparator, so the preview is no larger than the
            // view needs.
            return Collections.min(bigEnough, new SizeComparator());
        }
        // With no match the first supported size is used, whose aspect ratio may differ from
        // aspectSize.
        return sizes[0];
    }

    /**
     * Configure the {@link Matrix} used to transform preview on {@link #textureView}.
     *
     * @param width  the width of already configured texture view.
     * @param height the height of already configured texture view.
     */
    final void configureTransform(int width, int height) {
        Activity activity = getActivity();
        // Needs the view, a chosen preview size and an attached activity; otherwise the transform
        // is left as it is.
        if (null == textureView || null == previewSize || null == activity) {
            return;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, width, height);
        // The buffer rectangle uses the preview height as its width and the preview width as its
        // height.
        RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        // Only ROTATION_90 and ROTATION_270 get a mapping; at 0 and 180 degrees the identity
        // matrix is applied.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY -
                    bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // Uses whichever factor is larger so the preview fills the view in both directions,
            // cropping in the other.
            float scale = Math.max(
                    (float) height / previewSize.getHeight(),
                    (float) width / previewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            // rotation - 2 gives -90 degrees for ROTATION_90 (value 1) and 90 degrees for
            // ROTATION_270 (value 3).
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        }
        textureView.setTransform(matrix);
        // When the view is narrower than the screen, it is widened to the screen width and its
        // height scaled by the same ratio: a 900x1200 view on a 1080-wide screen becomes
        // 1080x1440.
        if (textureView.getWidth() < DisplayUtil.getScreenWidth(getActivity())) {
            Log.e(TAG, "change");
            int textureWidth = DisplayUtil.getScreenWidth(getActivity());
            float radio = (float) textureWidth / textureView.getWidth();
            int textureHeight = (int) (radio * textureView.getHeight());
            RelativeLayout.LayoutParams textureParam = (RelativeLayout.LayoutParams) textureView.getLayoutParams();
            textureParam.width = textureWidth;
            textureParam.height = textureHeight;
            textureView.setLayoutParams(textureParam);
        }
    }

    private void createPreviewSurface() {
        // Needs the SurfaceTexture to exist, which holds because this path starts from
        // onSurfaceTextureAvailable.
        SurfaceTexture texture = textureView.getSurfaceTexture();
        assert texture != null;
        // Default buffer size is set to previewSize so the preview frames arrive at that size.
        texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        previewSurface = new Surface(texture);
    }

    /**
     * Creates a new {@link CameraCaptureSession} for camera preview.
     */
    final void createCameraPreviewSession() throws CameraAccessException {
        createPreviewSurface();
        previewRequestBuilder =
                cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        previewRequestBuilder.addTarget(previewSurface);

        // This is the output Surface we need to start preview.
        // Here, create a CameraCaptureSession for camera preview.
        state = STATE_PREVIEW;
        // Both the preview surface and the ImageReader surface are registered here because Camera2
        // requests may only target surfaces configured in the session; takePicture relies on the
        // reader surface being in it.
        cameraDevice.createCaptureSession(Arrays.asList(previewSurface, imageReader.getSurface()),
                sessionStateCallback, backgroundHandler);
    }

    private void triggerFocus() {
        if (previewRequestBuilder == null || captureSession == null) {
            return;
        }
        try {
            // Cancels any autofocus trigger and applies the current flash mode through the
            // repeating preview request. Does nothing until the preview session exists.
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, FLASH_MODES[flashIndex]);
            state = STATE_PREVIEW;
            captureSession.setRepeatingRequest(previewRequestBuilder.build(), captureCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public static Camera2Fragment newInstance() {
        return new Camera2Fragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Loads the shutter click each time the view is created; ImageAvailableListener plays it.
        loadShutterSound();
        return inflater.inflate(R.layout.camera2_main, null);
    }

    private void loadShutterSound() {
        // Releases any earlier player so recreating the view does not leave one behind.
        if (shutterSound != null) {
            shutterSound.release();
        }
        shutterSound = new MediaActionSound();
        shutterSound.load(MediaActionSound.SHUTTER_CLICK);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = (RelativeLayout) view.findViewById(R.id.camera2_main_tab);
        endLayout = (RelativeLayout) view.findViewById(R.id.camera2_main_end);
        viewLayout=(RelativeLayout)view.findViewById(R.id.camera2_main_view);
        WindowManager winManager = getActivity().getWindowManager();
        screenWidth = DisplayUtil.getScreenWidth(getActivity());
        screenHeight = DisplayUtil.getScreenHeight(getActivity());
        titleHeight = DisplayUtil.dpToPx(getActivity(), 50);
        int statusHeight = DisplayUtil.getStatusBarHeight(getActivity());
        // Space left under a square preview as wide as the screen: for a 1080x1920 screen, a 150
        // px title and a 75 px status bar, 1920 - 150 - 1080 - 75 = 615 px.
        int endHeight = screenHeight - titleHeight - screenWidth - statusHeight;
        Log.d("endHeight", endHeight + "");
        topRatio = (float) titleHeight / ((float) winManager.getDefaultDisplay().getHeight());
        RelativeLayout.LayoutParams tabParam = new RelativeLayout.LayoutParams(screenWidth, titleHeight);
        tabParam.width = screenWidth;
        tabParam.height = titleHeight;
        tabParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tabLayout.setLayoutParams(tabParam);
        RelativeLayout.LayoutParams endParam = new RelativeLayout.LayoutParams(screenWidth, endHeight);
        endParam.width = screenWidth;
        endParam.height = endHeight;
        endParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Top margin screenWidth + titleHeight places this bar directly under the square preview
        // area.
        endParam.setMargins(0, (screenWidth + titleHeight), 0, 0);
        endLayout.setLayoutParams(endParam);
        // onResume removes and recreates this view before attaching the surface listener, so the
        // camera always opens on the view created there.
        textureView = new AutoFitTextureView(getActivity());
        RelativeLayout.LayoutParams textureParams = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // The top margin moves the view below the title bar; new params start with bottomMargin 0,
        // so the bottom margin becomes -titleHeight.
        textureParams.setMargins(0, titleHeight, 0, textureParams.bottomMargin - titleHeight);
        textureView.setLayoutParams(textureParams);
        viewLayout.addView(textureView);
        closeButton = (ImageView) view.findViewById(R.id.camera2_main_close);
        frontButton = (ImageView) view.findViewById(R.id.camera2_main_front);
        backButton = (ImageView) view.findViewById(R.id.camera2_main_back);
        flashButton = (ImageView) view.findViewById(R.id.camera2_main_flash);
        picButton = (ImageView) view.findViewById(R.id.camera2_main_pic);
        captureButton = (ImageView) view.findViewById(R.id.camera2_main_bt);
        // The fragment handles clicks for all six buttons in onClick.
        closeButton.setOnClickListener(this);
        frontButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        picButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        loadLastPhotoThumbnail();
    }

    //获取相册最新照片
    private void loadLastPhotoThumbnail() {
        // Base URI for image rows; the newest row's _ID is appended to it.
        Uri mImageThumbUri = Uri.parse("content://media/external/images/media");
        // managedQuery ties the cursor to the activity's lifecycle. Rows come back sorted by
        // DATE_ADDED, so the last row is the newest photo.
        Cursor cursor = getActivity().managedQuery(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Images.Media.DATE_ADDED);
        // moveToFirst followed by isAfterLast detects an empty result, in which case picButton is
        // left unchanged.
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            cursor.moveToLast();
            Uri uri = Uri.withAppendedPath(mImageThumbUri, "" + cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)));
            Glide.with(getActivity()).load(uri).into(picButton);
        }
    }

    private void takePicture() {
        try {
            Log.e("takePicture", "make photo");
            // The still capture is built from the still-capture template, with the flash mode and
            // orientation set.
            CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // Only the ImageReader is targeted, so the JPEG goes to ImageAvailableListener and not
            // to the preview.
            captureBuilder.addTarget(imageReader.getSurface());
            captureBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            captureBuilder.set(CaptureRequest.CONTROL_AE_MODE, FLASH_MODES[flashIndex]);
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            // Orientation
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, ORIENTATIONS.get(rotation));
            // The repeating preview stops before the still capture; takePicture does not restart
            // it, and triggerFocus is what sends a repeating request again.
            captureSession.stopRepeating();
            // A new CaptureListener per capture; its completion callback runs on
            // backgroundHandler.
            captureSession.capture(captureBuilder.build(), new CaptureListener(Camera2Fragment.this), backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void startBackgroundThread() {
        // Camera, session and ImageReader callbacks run on this thread's looper.
        backgroundThread = new HandlerThread("Camera_2");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
        // Camera objects are closed before the background thread is stopped.
        closeCamera();
        if (textureView != null) {
            // Removing the view means onResume adds a new one, whose surface becoming available
            // triggers openCamera again.
            viewLayout.removeView(textureView);
        }
        textureView = null;
        if (backgroundThread != null) {
            // quitSafely lets messages that are already due run before the looper stops.
            backgroundThread.quitSafely();
            backgroundThread = null;
        }
    }

    @Override
    public void onResume() {
        try {
            // Capturing is blocked again until cameraReady is set once more.
            cameraReady = false;
            startBackgroundThread();
            if (textureView != null) {
                viewLayout.removeView(textureView);
            }
            // A new TextureView each time, so onSurfaceTextureAvailable, and with it openCamera,
            // fires for this resume.
            textureView = new AutoFitTextureView(getActivity());
            RelativeLayout.LayoutParams textureParams = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            textureParams.setMargins(0, titleHeight, 0, textureParams.bottomMargin - titleHeight);
            textureView.setLayoutParams(textureParams);
            viewLayout.addView(textureView);
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // super.onResume runs after the setup; an exception in the setup is printed and does not
        // prevent it.
        super.onResume();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the VdsAgent and NBSEventTraceEngine hooks; onClickEventExit at
        // the end closes the trace.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.camera2_main_close:
                activity.showCaptureFragment();
                break;
            case R.id.camera2_main_front:
                // Switches only when another camera is active; the flash button is hidden for
                // FRONT_CAMERA_ID, and the camera restarts with the new id through onPause and
                // onResume.
                if (!cameraId.equals(FRONT_CAMERA_ID)) {
                    cameraId = FRONT_CAMERA_ID;
                    flashButton.setVisibility(View.INVISIBLE);
                    backButton.setImageResource(R.drawable.back_camera);
                    frontButton.setImageResource(R.drawable.front_camera_click);
                    onPause();
                    onResume();
                }
                break;
            case R.id.camera2_main_back:
                if (!cameraId.equals(BACK_CAMERA_ID)) {
                    cameraId = BACK_CAMERA_ID;
                    flashButton.setVisibility(View.VISIBLE);
                    backButton.setImageResource(R.drawable.back_camera_click);
                    frontButton.setImageResource(R.drawable.front_camera);
                    onPause();
                    onResume();
                }
                break;
            case R.id.camera2_main_flash:
                // Cycles 0 -> 1 -> 2 -> 0, keeping flashIndex inside both flash arrays.
                if (flashIndex < 2) {
                    flashIndex++;
                } else {
                    flashIndex = 0;
                }
                flashButton.setImageResource(FLASH_ICONS[flashIndex]);
                // Applies the new AE mode to the running preview; before the session exists it
                // does nothing, but takePicture still reads the new flashIndex.
                triggerFocus();
                break;
            case R.id.camera2_main_bt:
                // Refuses to capture while cameraReady is false.
                if (!cameraReady) {
                    Toast toast = Toast.makeText(getActivity(), "相机正在启动", Toast.LENGTH_LONG);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                } else {
                    showCameraAnimation();
                    PlayStateHolder.getMusicState().setSource(0);
                    takePicture();
                }
                break;
            case R.id.camera2_main_pic:
                // The album button goes to the same screen as the close button.
                this.activity.showCaptureFragment();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player loaded in loadShutterSound.
        if (shutterSound != null) {
            shutterSound.release();
        }
    }

    //开启拍摄后动画效果
    final void showCameraAnimation() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // viewUp is a screen-wide square whose bottom edge sits at the title bar, and viewDown
        // starts under the square preview; each moves screenWidth / 2 toward the middle over 300
        // ms and stays there, so they meet and cover the preview. With screenWidth 1080, both
        // edges end at titleHeight + 540. CameraHandler also runs this on message 3.
        View viewUp = layoutInflater.inflate(R.layout.camera_b_up, null);
        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        param1.setMargins(0, -screenWidth + titleHeight, 0, 0);
        viewLayout.addView(viewUp, param1);
        View viewDown = layoutInflater.inflate(R.layout.camera_b_down, null);
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        param2.setMargins(0, (screenWidth + titleHeight), 0, -screenHeight);
        viewLayout.addView(viewDown, param2);
        viewDown.setBackgroundColor(Color.BLACK);
        Log.d("animation", "animation");
            TranslateAnimation transaltion1 = new TranslateAnimation(0, 0, 0, screenWidth / 2);
            transaltion1.setDuration(300);
            transaltion1.setFillAfter(true);
            viewUp.setAnimation(transaltion1);
            TranslateAnimation transaltion2 = new TranslateAnimation(0, 0, 0, -screenWidth / 2);
            transaltion2.setDuration(300);
            transaltion2.setFillAfter(true);
            viewDown.setAnimation(transaltion2);
        transaltion1.start();
        transaltion2.start();
    }

    /**
     * Value written to state whenever a preview request is sent.
     */
    final int STATE_PREVIEW = 0;

    /**
     * Must be called before the buttons or the capture callbacks reach activity.
     */
    public void setActivity(Camera2Activity activity) {
        this.activity = activity;
    }

    private void closeCamera() {
        try {
            // Waits without a timeout, so a close issued during an open blocks until that open's
            // callback releases the permit.
            cameraOpenCloseLock.acquire();
            // Session, then device, then reader are closed, and each field is nulled so a second
            // call skips it.
            if (null != captureSession) {
                captureSession.close();
                captureSession = null;
            }
            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (null != imageReader) {
                imageReader.close();
                imageReader = null;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
        } finally {
            cameraOpenCloseLock.release();
        }
    }
}
