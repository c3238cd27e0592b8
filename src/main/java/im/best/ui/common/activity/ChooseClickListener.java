/*
 * Click handler that first posts a delayed ShowViewRunnable, which hides the activity's menuView
 * and calls toggleMenu. It then opens the camera through CameraLauncher.openCameraWithMode with
 * mode 5. Unlike CameraClickListener2, the delayed task is scheduled before the camera call, not
 * after it.
 */
package im.best.ui.common.activity;

import android.os.Handler;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.ui.camera.tutucamera.CameraLauncher;

class ChooseClickListener implements View.OnClickListener {
    final PhotoDetailActivity activity;

    ChooseClickListener(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The Handler is bound to the main thread's Looper because onClick runs there, so the
        // runnable later updates views on that thread.
        Handler handler = new Handler();
        ShowViewRunnable handlerRun = new ShowViewRunnable(this);
        //800ms之后隐藏遮罩
        handler.postDelayed(handlerRun, 800);
        new CameraLauncher().openCameraWithMode(activity, 5);
        NBSEventTraceEngine.onClickEventExit();
    }
}
