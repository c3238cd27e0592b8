/*
 * Runs the photo step of the app inside one container, R.id.camera_layout. It swaps between the
 * album fragment, a Camera2Fragment and a PhotoCutFragment preview, and records the one on screen
 * in fragmentState. Setup waits for the storage write permission; once it is granted, the intent
 * extras caller and from pick the first fragment. Fragments report back through PhotoCallback:
 * showImagePreview and showCaptureFragment swap screens, and takePreviewBitmap passes the photo on
 * and uses caller to decide where the flow goes next.
 */
package im.best.ui.camera.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;

import com.a.a.b_2;

import im.best.R;
import im.best.common.util.init.AppInitializer;
import im.best.common.util.PlayStateHolder;
import im.best.model.DialogInfo;
import im.best.ui.base.BaseActivity;
import im.best.ui.camera.fragment.PhotoAlbumFragment;
import im.best.ui.camera.fragment.Camera2Fragment;
import im.best.ui.camera.fragment.PhotoCutFragment;
import im.best.ui.camera.callback.PhotoCallback;
import im.best.ui.common.dialog.AlertHelper;
import im.best.ui.picprocess.activity.PicProcessActivity;

/**
 * Camera api2的拍摄界面
 */
public class Camera2Activity extends BaseActivity implements PhotoCallback {

    private String tag = "Camera2Activity";
    /**
     * Holds one of the three constants below: stateBusy while the album fragment is shown,
     * stateIdle for the camera fragment and stateReady for the cut preview. onKeyDown only tests
     * whether it equals stateBusy.
     */
    private int fragmentState;
    private final int stateIdle = 0,stateReady = 1,stateBusy = 2;
    private int caller; // 调用方

    /**
     * This runs from every onResume, so when the write permission is granted the starting fragment
     * is chosen again on each resume and replaces the one on screen. Without the permission only
     * the prompt appears and no fragment is set up. AppInitializer runs in both cases.
     */
    public void checkStoragePermission(){

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.i("packageName", getPackageName());

            // AlertHelper's negative button opens the app's settings page and its positive button
            // calls the listener, as in CameraHandler.
            DialogInfo config = new DialogInfo();
            config.title = "权限开启提示";
            config.message = "SDCard读取权限尚未开启";
            config.positiveButton = "下次再说";
            config.negativeButton = "去开启";
            AlertHelper.showAlert(this, config, new PermissionDialogListener(this));
        }
        else {
            initData();
        }
        AppInitializer.getInstance().init();

    }

    /**
     * Example: caller 3 with from 0 shows the album fragment, and caller 3 with from 1 shows the
     * Camera2Fragment. Any other caller shows the album fragment, including 0 when the extra is
     * absent.
     */
    public void initData() {
        Log.i("CameraActivity", "InitData========");
        Log.d(tag, "caller : " + getIntent().getIntExtra("caller", 0));
        caller = getIntent().getIntExtra("caller",0);
        if(caller == 3){
            int from = getIntent().getIntExtra("from", 0);
            if(from == 0){
                showCaptureFragment();
            }
            else {
                showCamera2Fragment();
            }
        }
        else{
            showCaptureFragment();
        }
    }


    /**
     * Only the layout is set here; fragments are added later from onResume, once the permission
     * check passes.
     */
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera2);
    };

     protected void onResume() {
         super.onResume();
         b_2.b(this);
         checkStoragePermission();

    }

     protected void onRestart() {
        Log.d(tag, "onRestart-----------");
        super.onRestart();
    }

    protected void onPause() {
        Log.d(tag, "onPause-----------");
        super.onPause();
         b_2.a(this);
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
			// From the camera or preview fragment, back returns to the capture fragment. In the
			// capture fragment, PhotoAlbumFragment.dismissPopupOnBack decides, and false finishes the
			// activity.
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
     * The bitmap is left in PlayStateHolder's music state, so the next screen takes it from there
     * and not from the intent. Caller 0, 1 or 3 opens PicProcessActivity with the from value and
     * closes this screen. Caller 2 or 4 returns the caller number as the result code. Caller 5
     * just closes, and any other value keeps the activity open.
     */
    @Override
    public void takePreviewBitmap(int from,Bitmap bitmap) {
        Log.d(tag,"takeCameraPreviewBitmap-->" + "CALLER" + this.caller);
        PlayStateHolder.getMusicState().setOriginalPhoto(bitmap);

        if(this.caller == 0 || this.caller == 1 || this.caller == 3){
            Intent intent = new Intent();
            intent.putExtra("from",from);
            intent.setClass(this,PicProcessActivity.class);
            startActivity(intent);
            finish();
        }else if(this.caller == 2 || this.caller == 4){
            this.setResult(this.caller);
            this.finish();
        } else if(this.caller == 5 ){
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        Log.e("TAG","CANCEL");
        setResult(caller);
        super.onBackPressed();
    }

    /**
     * commit only schedules the swap, so setActivity still runs before the new fragment goes
     * through its lifecycle.
     */
    public void showCamera2Fragment()
    {
        Camera2Fragment camera2Fragment = Camera2Fragment.newInstance();
        getFragmentManager().beginTransaction().replace(R.id.camera_layout, camera2Fragment).commit();
        camera2Fragment.setActivity(this);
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
        // stateReady makes the next back press return to the album fragment and drop this preview.
        fragmentState = stateReady;
        previewFragment.loadPhoto(photoPath, this);
    }
}
