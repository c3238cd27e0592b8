package im.best.ui.mainview.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

/**
 * Dispatch by msg.what: 0 refreshes messages, 1 updates the view, 2 follows a delete, 3 carries
 * the album bitmap.
 */
class MainViewHandler extends Handler {
    final MainViewActivity activity;

    MainViewHandler(MainViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.refreshMessages();
                break;
            case 1:
                activity.updateView();
                break;
            case 2:
                Toast toast = Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT);
                //加入GrowingIO Toast.show()
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
                // After a delete the list reloads; the panel refreshes only while it is showing.
                activity.refreshListener.onRefresh();
                if (activity.panel.isShowing) {
                    activity.panel.refresh();
                }
                break;
            case 3:
                Bitmap bitmap = (Bitmap) msg.obj;
                // A null bitmap keeps the previous image, but the animation still starts 500 ms
                // later.
                if (bitmap != null) {
                    activity.mainImagMusic.setImageBitmap(bitmap);
                }
                new Handler().postDelayed(new StartImageAnimationRunnable(this), 500);
                break;
        }
    }
}
