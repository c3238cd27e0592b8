/*
 * Click handler for a PhotoDetailActivity button. It opens the camera through CameraLauncher, then
 * posts a HideViewRunnable2 to a new Handler. When that runnable runs, it hides the activity's
 * menuView and calls toggleMenu, reaching the activity through this listener's activity field.
 */
package im.best.ui.common.activity;

import android.os.Handler;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.ui.camera.tutucamera.CameraLauncher;

class CameraClickListener2 implements View.OnClickListener {
    final PhotoDetailActivity activity;

    CameraClickListener2(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        new CameraLauncher().openCamera(activity);
        // new Handler() binds to the calling thread's Looper. onClick runs on the main thread, so
        // the delayed runnable also touches the views on that thread.
        Handler handler2 = new Handler();
        HideViewRunnable2 handlerRun2 = new HideViewRunnable2(this);
        //800ms之后隐藏遮罩
        handler2.postDelayed(handlerRun2, 800);
        NBSEventTraceEngine.onClickEventExit();
    }
}
