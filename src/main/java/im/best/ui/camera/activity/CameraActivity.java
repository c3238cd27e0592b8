/*
 * Runs the same photo flow as Camera2Activity, with two differences: the first fragment is chosen
 * once in onCreate without a permission check, and the camera screen is a CameraFragment.
 * Fragments in R.id.camera_layout report back through PhotoCallback, and fragmentState records
 * which one is shown so back presses can be handled. takePreviewBitmap uses the caller extra to
 * choose the next step.
 */
package im.best.ui.camera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;

import im.best.R;
import im.best.common.util.init.AppInitializer;
import im.best.common.util.PlayStateHolder;
import im.best.ui.base.BaseActivity;
import im.best.ui.camera.fragment.CameraFragment;
import im.best.ui.camera.fragment.PhotoAlbumFragment;
import im.best.ui.camera.fragment.PhotoCutFragment;
import im.best.ui.camera.callback.PhotoCallback;
import im.best.ui.picprocess.activity.PicProcessActivity;

public class CameraActivity extends BaseActivity  implements PhotoCallback {
	
	private String tag = "CameraActivity";
	private int fragmentState;
	/**
	 * stateBusy marks the album fragment, stateIdle the camera fragment and stateReady the cut
	 * preview; back handling only compares against stateBusy.
	 */
	private final int stateIdle = 0,stateReady = 1,stateBusy = 2;
	private int caller; //调用方
	
	
	
	/**
	 * Called only from onCreate, so a resume never chooses the fragment again. The app-wide init
	 * runs after the first fragment is scheduled.
	 */
	public void initCamera()
	{
		initData();
		AppInitializer.getInstance().init();
	}
	
	
	/**
	 * Caller 3 with a from other than 0, say 2, opens the camera fragment. Caller 3 with from 0
	 * opens the album, and so does any other caller, including a missing extra read as 0.
	 */
	public void initData() {
		Log.e("CameraActivity", "InitData========");
		Log.d(tag, "caller : " + getIntent().getIntExtra("caller", 0));
		caller = getIntent().getIntExtra("caller",0);
		if(caller == 3){
			int from = getIntent().getIntExtra("from", 0);
			if(from == 0){
				showCaptureFragment();
			}
			else {
				showCameraFragment();
			}
		}
		else{
			showCaptureFragment();
		}
	}
	
	
    protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		initCamera();
    };

     protected void onRestart() {
        Log.d(tag, "onRestart-----------");
        super.onRestart();
    }

     protected void onResume() {
         super.onResume();
    }

    protected void onPause() {
        Log.d(tag, "onPause-----------");
        super.onPause();
    }

     protected void onStop() {
        Log.d(tag, "onStop-----------");
        super.onStop();
    }

    /**
     * Back is reported as handled; other keys go to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			// Outside the capture fragment, back returns to it. Inside, a false from
			// PhotoAlbumFragment.dismissPopupOnBack finishes the activity.
			if (fragmentState != stateBusy)
			{
				showCaptureFragment();
			}
			else
			{
				boolean enableBackKey = PhotoAlbumFragment.dismissPopupOnBack(keyCode);
				if (!enableBackKey)
				{
					setResult(caller);
					finishCamera();
				}
			}
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		// 返回 true  不能后退
		return true;
	}

	/**
	 * Puts the bitmap in PlayStateHolder first. Caller 0, 1 or 3 starts PicProcessActivity with
	 * from and finishes; 2 or 4 finishes with caller as the result code; 5 just finishes; any
	 * other value stays open.
	 */
	@Override
	public void takePreviewBitmap(int from,Bitmap bitmap) {
		Log.d(tag,"takeCameraPreviewBitmap-->" + "CALLER" + caller);
		PlayStateHolder.getMusicState().setOriginalPhoto(bitmap);
		if(caller == 0 || caller == 1 || caller == 3){
			Intent intent = new Intent();
            intent.putExtra("from",from);
			intent.setClass(this,PicProcessActivity.class);
			startActivity(intent);
			finish();
		}else if(caller == 2 || caller == 4){
			setResult(caller);
			finish();
		}else if(caller == 5 ){
            finish();
        }
		
	}
	
	@Override
	public void onBackPressed() {
		Log.e("TAG","CANCEL");
		setResult(caller);
		super.onBackPressed();
	}

	public void showCameraFragment()
	{
		CameraFragment cameraFragment = CameraFragment.newInstance();
		getFragmentManager().beginTransaction().replace(R.id.camera_layout, cameraFragment).commit();
        // The listener is set right after the scheduled commit, before the fragment runs.
        cameraFragment.setListener(this);
		fragmentState = stateIdle;
	}

 	 @Override
 	 public void finishCamera() {
		finish();
	}

	@Override
	public void showCaptureFragment()
	{
		PhotoAlbumFragment captureFragment = PhotoAlbumFragment.newInstance();
		getFragmentManager().beginTransaction().replace(R.id.camera_layout, captureFragment).commit();
        captureFragment.setListener(this);
		fragmentState = stateBusy;
	}

	/**
	 * 显示预览fragment
	 *
	 * @param photoPath 照片存放路径
	 */
	@Override
	public void showImagePreview(String photoPath) {
		PhotoCutFragment previewFragment = PhotoCutFragment.newInstance();
        previewFragment.setListener(this);
		getFragmentManager().beginTransaction().replace(R.id.camera_layout, previewFragment).commit();
		// stateReady sends the next back press to the album fragment.
		fragmentState = stateReady;
		previewFragment.loadPhoto(photoPath, this);
	}


	
	

}
