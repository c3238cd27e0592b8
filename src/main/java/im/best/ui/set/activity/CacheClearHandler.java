/*
 * Finishes a cache clear on the handler's thread once the background task posts code 0. It clears
 * the clearingCache flag, hides the progress bar, restores the dark text colour and shows a
 * success toast.
 */
package im.best.ui.set.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 描述: 缓存清理结果处理类 <br>
 */
 class CacheClearHandler extends Handler {

    final SetActivity activity;


    CacheClearHandler(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                activity.clearingCache = false;
                activity.clearProgressBar.setVisibility(View.INVISIBLE);
                activity.clearText.setTextColor(Color.parseColor("#FF222222"));
                Toast toast = Toast.makeText(activity, "缓存清理成功", Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
                break;
            // Other codes are ignored, so the clearing state ends only on a 0 message.
            default:
                break;
        }
    }
}
