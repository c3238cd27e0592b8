/*
 * Tests a feed video row on wifi and on mobile data. On wifi it should play by itself, and each
 * tap should pause or resume it. On mobile data it should wait until the user confirms a dialog.
 * Each test sets the network type first, opens the feed through openFeedWithVideo, and then
 * delivers a surface through surfaceReady before it checks playback.
 */
package im.best.mainview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Map;

import im.best.R;
import im.best.screens.Screens;
import im.best.ui.base.widget.FastVideoView;
import im.best.ui.mainview.activity.MainViewActivity;

/** Video rows of the feed: autoplay on wifi, the mobile-data prompt, and a tap to pause or resume. */
public class VideoTest extends Screens {

    /** The feed's video row, once the feed shows it. */
    private FastVideoView openFeedWithVideo() {
        Map<String, Object> amy = register("13800000009", "amy");
        server.videoPost((String) amy.get("id"), "clip", new byte[]{0, 0, 0, 24});
        signIn("13800000001", "bob");
        // ShadowMediaPlayer needs media info for a data source before it can prepare it; here
        // every source reports a 10000 ms duration and a 0 ms preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        MainViewActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainViewActivity.class));
        // The feed loads asynchronously, so waiting for the poster's name means the row is bound
        // before video_view is looked up.
        waitFor(() -> findText(main.getWindow().getDecorView(), "amy") != null);
        return (FastVideoView) main.findViewById(R.id.video_view);
    }

    /** The texture the host's renderer hands a shown TextureView. */
    private static void surfaceReady(FastVideoView video) {
        // Under Robolectric no renderer delivers a texture, so the test calls the view's own
        // listener with one at a 1080 by 1080 size.
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1080);
    }

    private static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both branches mark the network as connected and available, so TYPE_WIFI versus
        // TYPE_MOBILE is the only difference the app can see.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void onWifiTheFirstVideoPlaysAndATapPausesAndResumesIt() {
        wifi(true);
        FastVideoView video = openFeedWithVideo();
        surfaceReady(video);
        waitFor(video::isPlaying);
        // The tap target is the video's grandparent, the row's photo area, which also holds the
        // play overlay.
        View photo = (View) video.getParent().getParent();
        View play = photo.findViewById(R.id.video_play);
        // While the video autoplays, the play overlay stays hidden.
        assertEquals(View.GONE, play.getVisibility());
        // The first tap should pause the video and show the overlay, and the second should resume
        // it and hide the overlay again.
        touch(photo, 0);
        waitFor(() -> !video.isPlaying() && play.getVisibility() == View.VISIBLE);
        touch(photo, 0);
        waitFor(() -> video.isPlaying() && play.getVisibility() == View.GONE);
    }

    @Test
    public void onMobileDataATapAsksBeforeTheVideoPlays() {
        wifi(false);
        FastVideoView video = openFeedWithVideo();
        surfaceReady(video);
        View photo = (View) video.getParent().getParent();
        View play = photo.findViewById(R.id.video_play);
        // On mobile data nothing starts by itself, even with a surface ready, so the overlay stays
        // visible.
        assertEquals(View.VISIBLE, play.getVisibility());
        assertFalse(video.isPlaying());
        photo.performClick();
        // The click opens a confirmation dialog; the test reads its message text and then presses
        // confirm.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("目前处于2/3/4G模式,是否要继续播放视频?", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.confirm_btn).performClick();
        waitFor(video::isPlaying);
        assertEquals(View.GONE, play.getVisibility());
        // After confirming, the video's container must be on screen as well as playing.
        assertTrue(((View) video.getParent()).isShown());
    }
}
