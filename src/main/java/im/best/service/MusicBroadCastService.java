/*
 * Receives the broadcasts sent by the music notification's buttons and body, and acts on the
 * action string: "change" toggles playback, "next" skips to the next track and "home" opens
 * MainViewActivity.
 */
package im.best.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import im.best.common.util.media.MediaManager;
import im.best.ui.mainview.activity.MainViewActivity;

public class MusicBroadCastService extends BroadcastReceiver {
    public final String tag="MusicBroadCastService";

    @Override
    public void onReceive(Context context, Intent intent) {
            String name=intent.getAction();
            Log.e(tag,name);
            if(name.equals("change")){
                    MusicNotificationService notificationService = MusicNotificationService.getInstance();
                    // Toggles by the notification's last shown state: stop when it shows playing,
                    // otherwise resume, which is also what happens when the notification service
                    // has no instance.
                    if (notificationService != null && notificationService.isPlaying()) {
                        MediaManager.getInstance().stop();
                    } else {
                        MediaManager.getInstance().resume();
                    }
            }else if(name.equals("next")){
                MediaManager.getInstance().moveToNext();
            }else if(name.equals("home")){
                    Intent intent2 = new Intent(context, MainViewActivity.class);
                    // NEW_TASK is needed because the activity is started from a receiver's
                    // context, not from an activity.
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
            }

    }
}
