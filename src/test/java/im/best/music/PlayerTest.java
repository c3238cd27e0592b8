package im.best.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import im.best.AppTest;
import im.best.R;
import im.best.common.util.media.MediaManager;
import im.best.common.util.music.player.MusicPlayer;
import im.best.service.MediaPlayService;
import im.best.service.MusicBroadCastService;
import im.best.service.MusicNotificationService;
import im.best.ui.mainview.activity.MainViewActivity;
import im.best.ui.playlist.activity.PlayListActivity;

public class PlayerTest extends AppTest {

    /** A playing song shows the notification; its buttons pause / resume, move to the next song and open the main view. */
    @Test
    public void notificationButtons() throws InterruptedException {
        // the song loads until the test lets it: the notification service is up by then, as on a phone
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, -1));
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> reg = call("/register/phone/1.0", null, "phone_number", "13900000002",
                "password", "123456", "sms_token", "0002");
        call("/playlist/add/1.0", (String) reg.get("token"), "music_id", "105");
        call("/playlist/add/1.0", (String) reg.get("token"), "music_id", "104");
        signIn("13900000001", "me");
        PlayListActivity activity = open(new Intent(app, PlayListActivity.class).putExtra("user_id", String.valueOf(reg.get("id"))));
        ListView list = activity.findViewById(R.id.playlistdetail_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        PlayListTest.row(list, 1).performClick();

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MusicNotificationService.class.getName(), start.getComponent().getClassName());
        MusicNotificationService service = Robolectric.buildService(MusicNotificationService.class, start).create().startCommand(0, 1).get();
        for (long end = System.currentTimeMillis() + 10000; shadowOf(service).getStopSelfId() != 1 && System.currentTimeMillis() < end; )
            Thread.sleep(10); // it builds its views on its worker thread
        loaded();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(123456789);
        View view = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("晴天午后", ((TextView) view.findViewById(R.id.music_notification_title)).getText().toString());

        tap("change");
        assertFalse(MediaManager.getInstance().isPlaying());
        tap("change");
        loaded();
        assertEquals(MusicPlayer.PlayState.Playing, MediaManager.getInstance().getPlayerState());

        tap("next");
        loaded();
        assertEquals("104", MediaManager.getInstance().getCurrentMusicId());
        assertEquals("City Lights", ((TextView) activity.findViewById(R.id.playlistdetail_title_name)).getText().toString());

        new MusicBroadCastService().onReceive(app, shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals(MainViewActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** After the app's process restarted the notification's play button finds no notification service: it resumes nothing and does not throw. */
    @Test
    public void playButtonAfterARestart() {
        ReflectionHelpers.setStaticField(MusicNotificationService.class, "instance", null);
        new MusicBroadCastService().onReceive(RuntimeEnvironment.getApplication(), new Intent("change"));
        assertFalse(MediaManager.getInstance().isPlaying());
    }

    /** The background player's watcher thread ends with its service, so a service made again does not add a second one. */
    @Test
    public void stoppedPlayServiceLeavesNoWatcher() {
        int before = watchers();
        Robolectric.buildService(MediaPlayService.class).create().destroy();
        waitFor(() -> watchers() == before);
    }

    private static int watchers() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.isAlive() && t.getClass().getName().equals("im.best.service.PlaybackWatcher"))
                n++;
        return n;
    }

    /** The player's stream has loaded. */
    private static void loaded() {
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = ReflectionHelpers.getStaticField(MusicPlayer.class, "mediaPlayer");
        shadowOf(player).invokePreparedListener();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Delivers the broadcast of the notification's button to the manifest's receiver, as the system
     * does when it is tapped (Robolectric registers no manifest receiver here).
     */
    private static void tap(String action) {
        Application app = RuntimeEnvironment.getApplication();
        PendingIntent button = PendingIntent.getBroadcast(app, 0,
                new Intent(action).setClass(app, MusicBroadCastService.class), PendingIntent.FLAG_NO_CREATE);
        assertNotNull("no button " + action, button);
        new MusicBroadCastService().onReceive(app, shadowOf(button).getSavedIntent());
    }
}
