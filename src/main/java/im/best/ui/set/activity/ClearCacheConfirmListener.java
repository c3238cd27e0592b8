/*
 * Confirm button of the clear-cache dialog. It marks the activity as clearing, greys the label,
 * shows the progress bar and empties Glide's memory cache. It then starts a ClearCacheTask thread
 * for the disk cache, whose completion message lets CacheClearHandler undo these UI changes.
 */
package im.best.ui.set.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 描述: 清理缓存Dialog的确定按钮处理 <br>
 */
 class ClearCacheConfirmListener implements DialogInterface.OnClickListener {

    final SetActivity activity;


    ClearCacheConfirmListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();

        activity.clearingCache = true;
        activity.clearText.setTextColor(Color.parseColor("#ff808080"));
        activity.clearProgressBar.setVisibility(View.VISIBLE);

        // Glide requires memory clearing on the main thread and disk clearing off it, hence the
        // split between this call and the thread.
        Glide.get((Context) activity).clearMemory();

        new Thread(new ClearCacheTask(this)).start();
    }
}
