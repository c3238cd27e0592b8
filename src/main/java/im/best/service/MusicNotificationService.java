/*
 * Builds and updates the custom music notification. The IntentService records itself as the static
 * instance when constructed; handling an intent builds the RemoteViews, binds its play, next and
 * body clicks to broadcasts for MusicBroadCastService, and builds the notification. Callers then
 * reach it through getInstance and call updateNotification or updatePlayerStatus, which change the
 * views, post a playing or paused event on the EventBus and post the notification again;
 * cancelNotification removes it. The playing flag records the last state shown and drives the
 * toggle in MusicBroadCastService.
 */
package im.best.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import im.best.R;
import im.best.app.BestApplication;
import im.best.settings.TypedValue;

import org.greenrobot.eventbus.EventBus;

public class MusicNotificationService extends IntentService {
    /**
     * Set as soon as the constructor runs and never cleared in this class.
     */
    private static MusicNotificationService instance=null;
    /**
     * Static, so it is shared by every instance; cancelNotification acts only after an update has
     * posted the notification.
     */
    private static boolean notificationShown = false;
    private String tag="MusicNotificationService";
    public NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews remoteViews;
    private NotificationCompat.Builder builder;
    /**
     * Starts true, so a "change" broadcast that arrives before any update is read as playing and
     * stops playback.
     */
    private boolean playing=true;
    public MusicNotificationService() {
        super("im.best");
        instance=this;
        Log.e(tag,"MusicNotificationService()");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(tag,"onHandleIntent()");
        initView2();
    }
    private void initView2() {
        Log.e(tag, "initView()");
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        remoteViews = new RemoteViews("im.best", R.layout.music_notification_layout);

        Intent playUI = new Intent("change");
        playUI.setClass(BestApplication.getInstance(), MusicBroadCastService.class);
        // All three broadcasts use request code 0 and flags 0; they still get separate
        // PendingIntents because their actions differ.
        PendingIntent play_clickPendingIntent =PendingIntent.getBroadcast(BestApplication.getInstance(), 0,playUI,0);

        Intent nextUI = new Intent("next");
        nextUI.setClass(BestApplication.getInstance(), MusicBroadCastService.class);
        PendingIntent next_clickPendingIntent =PendingIntent.getBroadcast(BestApplication.getInstance(), 0,nextUI,0);

        Intent homeUI = new Intent("home");
        homeUI.setClass(BestApplication.getInstance(), MusicBroadCastService.class);
        PendingIntent home_next_clickPendingIntent =PendingIntent.getBroadcast(BestApplication.getInstance(), 0,homeUI,0);

        remoteViews.setOnClickPendingIntent(R.id.music_notification_play, play_clickPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.music_notification_next, next_clickPendingIntent);
        // The home PendingIntent becomes the content intent, so a tap on the notification body,
        // not on a button, sends "home".
        builder= new NotificationCompat.Builder(this)
                .setContent(remoteViews)
                .setContentIntent(home_next_clickPendingIntent)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.music_notification_icon);
        // Built once here; the update methods change remoteViews and then notify with this same
        // object.
        notification = builder.build();
    }

    public static MusicNotificationService getInstance(){
        return instance;
    }
    /**
     * A null or empty title or subtitle leaves the text shown before in place; the button shows
     * the stop drawable while playing and the play drawable while paused.
     */
    public void  updateNotification(String title,String subtitle,boolean play){
        // The views exist only once onHandleIntent has built them.
        if(instance!=null && remoteViews!=null) {
            notificationShown = true;
            playing = play;
            if (!TextUtils.isEmpty(title)) {
                remoteViews.setTextViewText(R.id.music_notification_title, title);
            }
            if (!TextUtils.isEmpty(subtitle)) {
                remoteViews.setTextViewText(R.id.music_notification_subtitle, subtitle);
            }
            if (play) {
                remoteViews.setImageViewResource(R.id.music_notification_play, R.drawable.music_notification_stop);
                EventBus.getDefault().post(new TypedValue(TypedValue.Kind.MUSIC_PLAYING));
            } else {
                remoteViews.setImageViewResource(R.id.music_notification_play, R.drawable.music_notification_play);
                EventBus.getDefault().post(new TypedValue(TypedValue.Kind.MUSIC_PAUSED));
            }
            // notify and cancel use the same fixed id, so each call replaces the one notification
            // instead of adding another.
            notificationManager.notify(123456789, notification);
            Log.e(tag, "updateNotification");
        }
    }
    /**
     * Does what updateNotification does but keeps both texts; only the button icon, the playing
     * flag and the posted event change.
     */
    public void  updatePlayerStatus(boolean play){
        // The views exist only once onHandleIntent has built them.
        if(instance!=null && remoteViews!=null) {
            notificationShown = true;
            playing = play;
            if (play) {
                remoteViews.setImageViewResource(R.id.music_notification_play, R.drawable.music_notification_stop);
                EventBus.getDefault().post(new TypedValue(TypedValue.Kind.MUSIC_PLAYING));
            } else {
                remoteViews.setImageViewResource(R.id.music_notification_play, R.drawable.music_notification_play);
                EventBus.getDefault().post(new TypedValue(TypedValue.Kind.MUSIC_PAUSED));
            }
            notificationManager.notify(123456789, notification);
            Log.e(tag, "updatePlayerStatus");
        }

    }
   public void cancelNotification(){
        // notificationManager stays null until onHandleIntent runs, and resetting
        // notificationShown makes a repeated cancel do nothing.
        if(instance!=null && notificationManager!=null) {
            if(notificationShown){
                Log.e(tag, "updatePlayerStatus");
                notificationManager.cancel(123456789);
                notificationShown= false;
            }

        }

    }
    public boolean isPlaying(){
        return playing;
    }
}
