/*
 * Tests the playlist screen opened with a user id. For another user's playlist it checks the rows,
 * playing a row, pausing, changing the play order, and collecting and uncollecting a song. It also
 * checks the owner avatar and close button, and an empty playlist of one's own. Playback is
 * asserted on the MediaManager singleton, and collection on the main user's playlist read through
 * the endpoint. The row helper lays out a ListView so that adapter positions become child views;
 * other test classes in the package use it.
 */
package im.best.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import im.best.AppTest;
import im.best.R;
import im.best.common.util.media.MediaManager;
import im.best.model.UserSession;
import im.best.ui.common.activity.ProfileActivity;
import im.best.ui.playlist.activity.PlayListActivity;

public class PlayListTest extends AppTest {

    /** Another user's playlist (as a profile opens it): rows, play a row, pause, play order, collect and uncollect. */
    @Test
    public void playlist() {
        // A 30000 ms duration with no preparation delay lets the clicked song start playing
        // without a real stream.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        Map<String, Object> reg = call("/register/phone/1.0", null, "phone_number", "13900000002",
                "password", "123456", "sms_token", "0002");
        String owner = String.valueOf(reg.get("id")), ownerToken = (String) reg.get("token");
        // The owner adds 105 and then 104; the rows follow that order after the header, so row 1
        // is 105 and row 2 is 104.
        call("/playlist/add/1.0", ownerToken, "music_id", "105");
        call("/playlist/add/1.0", ownerToken, "music_id", "104");
        UserSession me = signIn("13900000001", "me");

        PlayListActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), PlayListActivity.class)
                .putExtra("user_id", owner));
        ListView list = activity.findViewById(R.id.playlistdetail_list);
        // A header plus two songs.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View row = row(list, 2);
        assertEquals("City Lights", ((TextView) row.findViewById(R.id.playlist_song_name)).getText().toString());

        // Clicking a row plays its song and shows its name in the title bar; the wait covers the
        // asynchronous start.
        row.performClick();
        waitFor(() -> MediaManager.getInstance().isPlaying() && "104".equals(MediaManager.getInstance().getCurrentMusicId()));
        assertEquals("City Lights", ((TextView) activity.findViewById(R.id.playlistdetail_title_name)).getText().toString());

        // The player button pauses at once, so no wait is needed.
        click(activity, R.id.playlist_player_state_rl);
        assertFalse(MediaManager.getInstance().isPlaying());

        // One click on the mode button moves the play order to Single_Cycle.
        click(activity, R.id.playlist_headview_mode);
        assertEquals(MediaManager.PlayOrder.Single_Cycle, MediaManager.getInstance().getPlayOrder());

        // The heart on row 1 collects song 105 into the main user's playlist; a second click on it
        // removes the song again.
        row(list, 1).findViewById(R.id.playlist_add_rl).performClick();
        waitFor(() -> "已添加到我的歌单".equals(ShadowToast.getTextOfLatestToast()));
        List<?> mine = (List<?>) call("/playlist/get/1.0", me.token, "user_id", me.user_id).get("items");
        assertEquals("105", ((Map<?, ?>) mine.get(0)).get("music_id"));
        row(list, 1).findViewById(R.id.playlist_add_rl).performClick();
        waitFor(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((List<?>) call("/playlist/get/1.0", me.token, "user_id", me.user_id).get("items")).isEmpty());
    }

    /** The owner's avatar in the header opens the owner's profile; the close button closes the playlist. */
    @Test
    public void ownerAvatarAndClose() {
        Map<String, Object> reg = call("/register/phone/1.0", null, "phone_number", "13900000002",
                "password", "123456", "sms_token", "0002");
        String owner = String.valueOf(reg.get("id"));
        call("/playlist/add/1.0", (String) reg.get("token"), "music_id", "105");
        signIn("13900000001", "me");
        PlayListActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), PlayListActivity.class)
                .putExtra("user_id", owner));
        // The header avatar exists only once the playlist has loaded and the header is inflated.
        waitFor(() -> activity.findViewById(R.id.playlist_headview_user_avatar) != null);
        click(activity, R.id.playlist_headview_user_avatar);
        Intent profile = nextStarted();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(owner, profile.getStringExtra("user_id"));
        // The back button finishes the activity.
        click(activity, R.id.playlistdetail_back);
        assertTrue(activity.isFinishing());
    }

    /** A new user's own playlist has no songs yet: it opens with an empty list, and play does nothing. */
    @Test
    public void emptyPlaylistOpens() {
        UserSession me = signIn("13900000001", "me");
        // Uses the main user's own id, whose playlist has no songs.
        PlayListActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), PlayListActivity.class)
                .putExtra("user_id", me.user_id));
        ListView list = activity.findViewById(R.id.playlistdetail_list);
        // An adapter is set even for an empty playlist, which is what lets this wait end.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount()); // the header alone
        // Play with no song must neither start playback nor close the screen.
        click(activity, R.id.playlist_player_state_rl);
        assertFalse(MediaManager.getInstance().isPlaying());
        assertFalse(activity.isFinishing());
    }

    /**
     * ListView creates child views only during layout, so the list is measured and laid out at
     * 1080 by 5000 px before a row is read. Children are indexed from the first visible position,
     * so that offset is subtracted; for example, position 2 with the first visible at 0 is child
     * 2. A position that was not laid out gives null.
     */
    static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
