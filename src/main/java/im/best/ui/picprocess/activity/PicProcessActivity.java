/*
 * Hosts the photo-processing step as two fragments from the layout, a deal page and an edit-text
 * page, and switches between them by hiding one and showing the other. readIntent stores the
 * caller code and builds the fragment list once onCreate has set the layout. The fragments then
 * drive navigation through the PicProcessCallback methods. currentPage records which page is
 * visible, so Back either returns from the edit page or leaves the screen. submitPhoto writes the
 * chosen theme and filter into the shared PlayStateHolder state and announces the upload over
 * EventBus before closing.
 */
package im.best.ui.picprocess.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import im.best.R;
import im.best.settings.TypedValue;
import im.best.common.util.PlayStateHolder;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.LoginStep;
import im.best.ui.camera.activity.Camera2Activity;
import im.best.ui.camera.activity.CameraActivity;
import im.best.ui.music.activity.MusicProcessActivity;
import im.best.ui.picprocess.callback.PicProcessCallback;
import im.best.ui.picprocess.fragment.PicProcessDealFragment;
import im.best.ui.picprocess.fragment.PicProcessEtFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PicProcessActivity extends BaseActivity implements PicProcessCallback {

    /**
     * Static, so the last value read by any instance is shared; 3 sends Back to the music screen,
     * and any other value sends it to a camera screen.
     */
    public static int fromType;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private List<LoginStep> fragments;
    private PicProcessDealFragment dealFragment;
    private PicProcessEtFragment etFragment;

    private String tag = "PicProcessActivity";
    /**
     * One-based: page 1 maps to index 0, the deal fragment, in initFragments.
     */
    private int defaultPage = 1;
    /**
     * 0 while the deal fragment is visible, 1 while the edit fragment is; onKeyDown reads it to
     * choose the Back action.
     */
    private int currentPage = 0;

    public void readIntent() {
        fromType = getIntent().getIntExtra("from", 0);
        initFragments();
    }

    public void initFragments() {
        // 获取Fragment管理器
        fragmentManager = this.getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragments = new ArrayList();

        // Both fragments are looked up by id in the inflated layout, so this must run after
        // setContentView; the deal fragment also receives the context before its callback.
        dealFragment = (PicProcessDealFragment) fragmentManager.findFragmentById(R.id.pic_process_PicProcessDealFragment        );
        dealFragment.initialize((Context) this);
        dealFragment.setCallback((PicProcessCallback) this);
        etFragment = (PicProcessEtFragment) fragmentManager.findFragmentById(R.id.pic_process_PicProcessEtFragment);
        etFragment.setCallback((PicProcessCallback) this);
        etFragment.setActivity(this);


        fragments.add(dealFragment);
        fragments.add(etFragment);
        // Hides both pages, then shows fragments.get(defaultPage - 1), which is 1 - 1 = 0, so the
        // deal page is the only one visible at start.
        fragmentTransaction = fragmentManager.beginTransaction().hide(fragments.get(0)).hide(fragments.get(1));
        fragmentTransaction.show(fragments.get(defaultPage - 1/* 指明默认加载第一个Fragment */))
                .commit();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is added, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_process);

        readIntent();
    }


    @Override
    public void showEtFragment(){
        // 获取新的事务
        fragmentTransaction = fragmentManager.beginTransaction()
                // 隐藏第一个Fragment
                .hide(fragments.get(0));
        // The edit fragment is reset and refreshed before it is revealed, so it opens with a fresh
        // view and preview rather than its last state.
        etFragment.resetView();
        etFragment.refreshPreview();

        // show第二个Fragment并且提交
        fragmentTransaction.show(fragments.get(1)).commit();

        currentPage = 1;

    }

    @Override
    public void submitPhoto(int themeId, int filterId){
        // Stores the picks in the shared music state and flags the photo as not yet complete, then
        // announces the upload before this screen closes.
        PlayStateHolder.getMusicState().setThemeId(themeId);
        PlayStateHolder.getMusicState().setFilterId(filterId);
        PlayStateHolder.getMusicState().setIS_PHOTO_COMPLETE(false);
        EventBus.getDefault().post(new TypedValue(TypedValue.Kind.PHOTO_UPLOAD,"照片上传ing……"));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // With currentPage 1, Back only calls showDealFragment; with 0 it starts the caller's
            // screen and finishes this one.
            if (currentPage == 0)
            {
                Intent intent = new Intent();
                Log.i(tag,"Jump============");
                Log.e(tag, "Caller : " + fromType);

                if(fromType==3){

                    // The photo is cleared before returning to the music screen, which keeps the
                    // chosen song.
                    PlayStateHolder.recreateKeepMusic();
                    intent.putExtra("caller", 1);
                    intent.setClass(this, MusicProcessActivity.class);
                }else{
                    // Camera2Activity is used from Lollipop (API 21) on and CameraActivity on
                    // older devices; both receive the same from and caller extras.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        intent.setClass(this, Camera2Activity.class);
                        intent.putExtra("from", fromType);
                        intent.putExtra("caller", 3);
                    }
                    else {
                        intent.setClass(this, CameraActivity.class);
                        intent.putExtra("from", fromType);
                        intent.putExtra("caller", 3);
                    }
                }

                startActivity(intent);
                finish();

            }
            else
            {
                showDealFragment();

            }
            // Returning true consumes Back, so the default handling does not also finish the
            // activity.
            return true;
        }
        // Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Mirrors showEtFragment but does not refresh the deal fragment; setting currentPage to 0
     * makes the next Back leave the screen.
     */
    public void showDealFragment(){
        // 获取新的事务
        fragmentTransaction = fragmentManager.beginTransaction()
                // 隐藏第二个Fragment
                .hide(fragments.get(1));
        // show第一个Fragment并且提交
        fragmentTransaction.show(fragments.get(0)).commit();

        currentPage = 0;

    }

}
