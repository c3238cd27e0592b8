/*
 * Drives the legacy-camera capture screen, which has a top bar, a square preview area one screen
 * width tall and a bottom button bar. onCreateView inflates the layout and sizes these areas.
 * onResume opens the camera on a separate thread through the shared CameraInterface, which calls
 * back onOpened to start the preview, and onPause and onStop release it. Button clicks switch
 * facing, cycle the flash mode, take a picture with a shutter animation, or hand control to the
 * PhotoCallback from setListener, which must be set before any such click.
 */
package im.best.ui.camera.fragment;

import android.database.Cursor;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.R;
import im.best.app.BestApplication;
import im.best.common.util.DisplayUtil;
import im.best.common.util.PlayStateHolder;
import im.best.ui.base.BaseFragment;
import im.best.ui.camera.callback.PhotoCallback;
import im.best.ui.camera.view.CameraInterface;
import im.best.ui.camera.view.CameraSurfaceView;
import im.best.ui.camera.view.CameraUtil;

public class CameraFragment extends BaseFragment implements CameraInterface.OpenCallback {
    private RelativeLayout tabLayout; //上边标签栏
    private RelativeLayout endLayout;//下边按钮栏
    private RelativeLayout viewLayout;
    private CameraSurfaceView surfaceView;
    /**
     * Top bar height in pixels (50 dp converted by DisplayUtil); it is also the top offset of the
     * square preview area.
     */
    private int tabHeight;
    private ImageView closeButton;
    private ImageView frontButton;
    private ImageView backButton;
    private ImageView flashButton;
    private ImageView picButton;
    private ImageView captureButton;
    private BestApplication application;
    /**
     * Receives screen changes and the captured picture; it stays null until setListener is called.
     */
    private PhotoCallback listener;
    private View rootView;
    private String logTag = "CameraFragment";

    public static CameraFragment newInstance() {
        return new CameraFragment();
    }

    private void init() {
        Log.d("camera", "init");
        application = (BestApplication) getActivity().getApplication();
        // initViews must run first because it finds picButton, which loadLastPhoto fills, and
        // surfaceView, which setupPreviewSize resizes.
        initViews();
        loadLastPhoto();
        setupPreviewSize();
    }

    private void loadLastPhoto() {
        // This is the base URI that the row's _ID is appended to. Rows are sorted by date
        // added, so moveToLast picks the most recently added image.
        Uri images = Uri.parse("content://media/external/images/media");
        Cursor cursor = getActivity().managedQuery(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, MediaStore.Images.Media.DATE_ADDED);
        // On an empty result moveToFirst leaves the cursor after the last row, so no thumbnail is
        // loaded and picButton keeps its layout image.
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            cursor.moveToLast();
            cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            // The row's _ID is appended as the last path segment of the base images URI, and Glide
            // loads that image into picButton as the thumbnail.
            Uri uri = Uri.withAppendedPath(images, "" + cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
            Glide.with(getActivity()).load(uri).into(picButton);
        }

    }

    /**
     * Adds two screen-width squares as shutter blades. The upper one ends exactly at the preview's
     * top edge and the lower one starts at its bottom edge. Each slides half a screen width toward
     * the other over 300 ms. With screenWidth 1080 and tabHeight 150, the upper blade ends at 150
     * and the lower starts at 1230, and both meet at 690, the preview's middle.
     */
    private void playShutterAnimation() {
        View btup = LayoutInflater.from(getActivity()).inflate(R.layout.camera_b_up, null);
        RelativeLayout.LayoutParams btupParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        btupParams.setMargins(0, -screenWidth + tabHeight, 0, 0);
        viewLayout.addView(btup, btupParams);
        View btdown = LayoutInflater.from(getActivity()).inflate(R.layout.camera_b_down, null);
        RelativeLayout.LayoutParams btdownParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        btdownParams.setMargins(0, screenWidth + tabHeight, 0, 0);
        viewLayout.addView(btdown, btdownParams);
        Log.d("animation", "animation");

        // screenWidth / 2 is integer division done before the conversion to float, so an odd width
        // of 1081 moves the blade 540 pixels.
        TranslateAnimation ta1 = new TranslateAnimation(0.0f, 0.0f, 0.0f, screenWidth / 2);
        ta1.setDuration(300);
        // fillAfter keeps each blade at its end position after the 300 ms run instead of letting
        // it jump back to its start.
        ta1.setFillAfter(true);
        btup.setAnimation(ta1);
        TranslateAnimation ta2 = new TranslateAnimation(0.0f, 0.0f, 0.0f, -screenWidth / 2);
        ta2.setDuration(300);
        ta2.setFillAfter(true);
        btdown.setAnimation(ta2);

        ta1.start();
        ta2.start();

    }

    public void setListener(PhotoCallback listener) {
        this.listener = listener;
    }

    /**
     * Top bar height as a fraction of display height, for example 150 / 1920 ≈ 0.078; takePicture
     * receives this value.
     */
    private float tabRatio;
    private int screenWidth;
    private int screenHeight;

    private void initViews() {
        tabLayout = (RelativeLayout) rootView.findViewById(R.id.camera_main_tab);
        endLayout = (RelativeLayout) rootView.findViewById(R.id.camera_main_end);
        viewLayout = (RelativeLayout) rootView.findViewById(R.id.camera_main_view);
        WindowManager wm = getActivity().getWindowManager();
        screenWidth = DisplayUtil.getScreenWidth(getActivity());
        screenHeight = wm.getDefaultDisplay().getHeight();
        tabHeight = DisplayUtil.dpToPx(getActivity(), 50);
        // The height left below the square preview, for example 1920 - 150 - 1080 - 75 (status
        // bar) = 615 pixels.
        int endHeight = screenHeight - tabHeight - screenWidth - DisplayUtil.getStatusBarHeight(getActivity());
        Log.d("endHeight", "" + endHeight);
        tabRatio = ((float) tabHeight) / wm.getDefaultDisplay().getHeight();
        RelativeLayout.LayoutParams tabParams = new RelativeLayout.LayoutParams(screenWidth, tabHeight);
        tabParams.width = screenWidth;
        tabParams.height = tabHeight;
        tabParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tabLayout.setLayoutParams(tabParams);
        RelativeLayout.LayoutParams endParams = new RelativeLayout.LayoutParams(screenWidth, endHeight);
        endParams.width = screenWidth;
        endParams.height = endHeight;
        endParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // ALIGN_PARENT_TOP plus this top margin of tabHeight + screenWidth places the bottom bar
        // directly under the square preview.
        endParams.setMargins(0, tabHeight + screenWidth, 0, 0);
        endLayout.setLayoutParams(endParams);
        surfaceView = (CameraSurfaceView) rootView.findViewById(R.id.cameraSurfaceView1);
        closeButton = (ImageView) rootView.findViewById(R.id.camera_main_close);
        frontButton = (ImageView) rootView.findViewById(R.id.camera_main_front);
        backButton = (ImageView) rootView.findViewById(R.id.camera_main_back);
        flashButton = (ImageView) rootView.findViewById(R.id.camera_main_flash);
        picButton = (ImageView) rootView.findViewById(R.id.camera_main_pic);
        captureButton = (ImageView) rootView.findViewById(R.id.camera_main_bt);
        // All six buttons report to this fragment's onClick, which dispatches on the view id.
        closeButton.setOnClickListener(this);
        frontButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        picButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
    }

    /**
     * Holds the thread most recently started by openCameraAsync; each onResume starts a new one.
     */
    private Thread openThread;

    public void openCameraAsync() {
        openThread = new OpenCameraThread(this);
        openThread.start();
    }

    /**
     * Passes this fragment as the open callback, so onOpened runs once the camera is open; facing
     * selects the back or front camera. When reached through openCameraAsync, this runs on
     * OpenCameraThread rather than the main thread.
     */
    public void openCamera() {
        CameraInterface instance = CameraInterface.getInstance();
        instance.openCamera(this, facing, getActivity());
    }

    /**
     * Releases the current camera before reopening it. Callers set facing first so the reopened
     * camera uses the new side, and this reopen runs on the calling thread.
     */
    public void switchCamera() {
        CameraInterface instance = CameraInterface.getInstance();
        instance.release();
        openCamera();
    }

    private float screenRatio;

    /**
     * onOpened reads screenRatio, so this must run before the camera opens; init calls it from
     * onCreateView, which comes before onResume. The surface is sized to the full screen, not only
     * the square area.
     */
    public void setupPreviewSize() {
        screenRatio = -1.0f;
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        Point p = CameraUtil.getScreenSize(getActivity());
        params.width = p.x;
        params.height = p.y;
        screenRatio = CameraUtil.getScreenRatio(getActivity());
        surfaceView.setLayoutParams(params);
    }

    @Override
    public void onOpened() {
        SurfaceHolder holder = surfaceView.getSurfaceHolder();
        CameraInterface instance = CameraInterface.getInstance();
        int width = DisplayUtil.getScreenWidth(getActivity());
        // Passes the current flash mode so that a camera reopened after a switch or resume keeps
        // the chosen setting.
        instance.startPreview(holder, screenRatio, width,flashModes[flashIndex]);
    }

    private final int BACK_FACING = Camera.CameraInfo.CAMERA_FACING_BACK;
    private final int FRONT_FACING = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int facing = BACK_FACING;
    private boolean previewEnabled = true;
    /**
     * flashIcons and flashModes are parallel arrays indexed by flashIndex: 0 is auto, 1 is on and
     * 2 is off.
     */
    private int[] flashIcons = new int[] {R.drawable.flash_camera,R.drawable.flash_cameraon,R.drawable.flash_cameraoff};
    private String[] flashModes = new String[] {Camera.Parameters.FLASH_MODE_AUTO,Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_OFF};
    private int flashIndex = 0;

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.camera_main_close:
				listener.showCaptureFragment();
				break;
			case R.id.camera_main_front:
				// Tapping the side that is already active does nothing, which avoids a release and
				// reopen.
				if (facing != FRONT_FACING) {
					facing = FRONT_FACING;
					switchCamera();
					// The flash control is hidden for the front camera and shown again for the
					// back camera; flashIndex keeps its value meanwhile.
					flashButton.setVisibility(View.INVISIBLE);
					frontButton.setImageResource(R.drawable.front_camera_click);
					backButton.setImageResource(R.drawable.back_camera);
				}
				break;
			case R.id.camera_main_back:
				if (facing != BACK_FACING) {
					facing = BACK_FACING;
					switchCamera();
					flashButton.setVisibility(View.VISIBLE);
					frontButton.setImageResource(R.drawable.front_camera);
					backButton.setImageResource(R.drawable.back_camera_click);
				}
				break;
			case R.id.camera_main_flash:
				// Cycles 0 → 1 → 2 → 0 (auto, on, off, auto) and updates the icon and the open
				// camera's mode together.
				if (flashIndex < 2) {
					flashIndex++;
				} else {
					flashIndex = 0;
				}
				flashButton.setImageResource(flashIcons[flashIndex]);
				CameraInterface.getInstance().setFlashMode(flashModes[flashIndex]);
				break;
			case R.id.camera_main_bt:
				// The shutter animation starts before takePicture, which receives the callback and
				// tabRatio.
				playShutterAnimation();
				PlayStateHolder.getMusicState().setSource(0);
				CameraInterface.getInstance().takePicture(listener, tabRatio);
				break;
			case R.id.camera_main_pic:
				listener.showCaptureFragment();
				break;
		}

		super.onClick(v);
		NBSEventTraceEngine.onClickEventExit();
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent. rootView must be assigned before init, because
        // init finds every view through it.
        rootView = inflater.inflate(R.layout.camera_main, null);
        init();
        Log.d("camera", "onCreateView");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        Log.i(logTag, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        Log.i(logTag, "onStop");
        CameraInterface instance = CameraInterface.getInstance();
        // Releases the camera on stop as well; on the usual pause-then-stop path, onPause has
        // already called release.
        instance.release();
        super.onStop();
    }

    @Override
    public void onResume() {
        Log.e(logTag, "onResume");
        super.onResume();
        // While previewEnabled is true, the camera reopens on each resume, matching the release in
        // onPause.
        if (previewEnabled) {
            //开线程打开摄像机
            openCameraAsync();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Release the camera while the fragment is paused
        CameraInterface.getInstance().release();
    }
}
