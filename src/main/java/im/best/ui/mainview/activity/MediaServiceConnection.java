/*
 * Stores the bound media play service in MainViewActivity's static mediaService field, which every
 * instance of the activity shares. The binder is cast to MediaPlayService.LocalBinder.
 * Disconnecting leaves the stored reference as it was.
 */
package im.best.ui.mainview.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import im.best.service.MediaPlayService;

class MediaServiceConnection implements ServiceConnection {
    private final MainViewActivity activity;

    MediaServiceConnection(MainViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        MainViewActivity.mediaService = ((MediaPlayService.LocalBinder) iBinder).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }
}
