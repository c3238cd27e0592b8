/*
 * A base activity that strips the title bar, records the display size, registers itself with the
 * application and starts the heartbeat on create. It stops music and pauses the heartbeat on
 * pause, then clears media paths and restarts the heartbeat on resume. Keyboard show and hide
 * requests are posted to a Handler as task objects, so they run after the current message finishes
 * rather than at once.
 */
package im.best.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.app.BestApplication;
import im.best.common.util.heartbeat.HeartBeatManager;
import im.best.model.ApiResponse;
import im.best.service.MediaPlayService;

import org.json.JSONObject;

/**
 * all activity should extends this class
 */
public class BaseActivity extends Activity implements View.OnClickListener,
        HeartBeatManager.HeartBeatListener {
    public final String tag = "BaseActivity";
    private BestApplication application;

    private int width;
    private int height;

    public ApiResponse model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so this comes first,
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Width and height are read once here and cached, so getWidth2 and getHeight2 return the
        // size at creation and do not change later.
        initDisplaySize();
        super.onCreate(savedInstanceState);
        // Pan keeps the layout size when the keyboard opens, and the hidden state keeps the
        // keyboard closed when the activity starts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        application = (BestApplication) getApplication();
        BestApplication.getInstance().addActivity(this);
        // On first launch onResume follows onCreate, so start is called twice in a row.
        HeartBeatManager.getInstance(this).start();
    }

    public int getWidth2() {
        return width;
    }

    public int getHeight2() {
        return height;
    }

    @SuppressWarnings("deprecation")
    private void initDisplaySize() {
        WindowManager wm = getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
    }

    /**
     * Since super is not called, view hierarchy state is not written to outState either.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // instance state is deliberately not saved
    }

    @Override
    protected void onPause() {
        // Music is stopped and the heartbeat paused before super.onPause, so both halt whenever
        // the activity leaves the foreground.
        MediaPlayService.stopMusic();
        HeartBeatManager.getInstance(this).pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        MediaPlayService.clearPaths();
        HeartBeatManager.getInstance(this).start();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showSoftInput(EditText editText) {
        // A new Handler binds to the calling thread's looper, so this must be called on a thread
        // that has one, normally the main thread.
        Handler mHandler = new Handler();
        mHandler.post(new ShowSoftInputTask(this, editText));
    }

    public void hideSoftInput(EditText editText) {
        Handler mHandler = new Handler();
        mHandler.post(new HideSoftInputTask(this, editText));
    }

    public void hideKeyboard() {
        // 关闭软键盘
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is only reported to the two tracing agents, and no action is taken here.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onHeartBeat(JSONObject data) {
    }
}
