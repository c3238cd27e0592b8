/*
 * Dispatches the main view's messages by code. Codes 0 and 1 both refresh badges. Code 2 shows a
 * deletion toast and reloads the picture page, plus the user detail once that tab has loaded. Code
 * 3 sets the album bitmap sent by AlbumLogoLoadRunnable and starts the rotation 500 ms later. Any
 * other code is ignored.
 */
package im.best.ui.mainview.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

class MainViewHandler extends Handler {
    final MainViewActivity activity;

    MainViewHandler(MainViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.refreshBadges();
                break;
            case 1:
                activity.refreshBadges();
                break;
            case 2:
                Toast toast = Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT);
                //加入GrowingIO Toast.show()
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
                // After a delete the list reloads; the profile tab refreshes once it has been opened.
                activity.picFragment.refreshCurrentPage();
                if (activity.userFragment.hasLoaded) {
                    activity.userFragment.refreshUserDetail();
                }
                break;
            case 3:
                Bitmap bitmap = (Bitmap) msg.obj;
                // A null bitmap keeps the previous image, but the rotation is still scheduled.
                if (bitmap != null) {
                    activity.mainImagMusic.setImageBitmap(bitmap);
                }
                // StartImageAnimationRunnable reaches the activity through this handler's activity
                // field.
                new Handler().postDelayed(new StartImageAnimationRunnable(this), 500);
                break;
        }
    }
}
