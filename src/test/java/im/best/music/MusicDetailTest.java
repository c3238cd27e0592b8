/*
 * Tests the song detail screen in two flows. In the first, a second account adds song 103 to its
 * playlist and links a published photo to it. The main account then opens that playlist, follows
 * the row's search icon to the detail screen and checks its photo list and play toggle. It also
 * checks that "use" fills the music state in PlayStateHolder before the cut screen starts. In the
 * second flow the collect heart is tapped twice, and the user's playlist is read back through the
 * endpoint after each toast. MediaManager and PlayStateHolder are read directly after clicks,
 * since the screens act on them.
 */
package im.best.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import im.best.common.util.PlayStateHolder;
import im.best.common.util.media.MediaManager;
import im.best.model.UserSession;
import im.best.ui.music.activity.MusicProcessActivity;
import im.best.ui.playlist.activity.MusicDetailAcitvity;
import im.best.ui.playlist.activity.PlayListActivity;

public class MusicDetailTest extends AppTest {

    /** A playlist row's search icon opens the song: its photos, the play toggle, and "use" for one's own photo. */
    @Test
    public void songDetail() {
        // Every source gets a 30000 ms duration and a preparation delay of 0, so playback can
        // start at once without a real stream.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        Map<String, Object> reg = call("/register/phone/1.0", null, "phone_number", "13900000002",
                "password", "123456", "sms_token", "0002");
        String token = (String) reg.get("token");
        call("/playlist/add/1.0", token, "music_id", "103");
        String photoId = publishPhoto(token, "sea");
        // Links the published photo to song 103, so the detail screen has exactly one photo row
        // under its header.
        call("/uptoken/song/1.2", token, "photo_id", photoId, "music_id", "103");
        // Signing in after the setup makes the playlist opened below belong to another user, not
        // to the viewer.
        signIn("13900000001", "me");
        PlayListActivity playlist = open(new Intent(RuntimeEnvironment.getApplication(), PlayListActivity.class)
                .putExtra("user_id", String.valueOf(reg.get("id"))));
        ListView rows = playlist.findViewById(R.id.playlistdetail_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Position 1 is the first song, because position 0 is the header.
        PlayListTest.row(rows, 1).findViewById(R.id.playlist_search_rl).performClick();

        // The click only records the started intent, so the extra can be checked before the test
        // opens the screen itself.
        Intent detail = nextStarted();
        assertEquals("103", detail.getStringExtra("music_id"));
        MusicDetailAcitvity activity = open(detail);
        ListView list = activity.findViewById(R.id.musicdetail_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2); // header + the photo
        assertEquals("海边", ((TextView) activity.findViewById(R.id.music_detail_song_name)).getText().toString());

        // Starting playback completes asynchronously, hence the wait; the pause on the second
        // click is checked right away because it takes effect synchronously.
        click(activity, R.id.music_detail_player_state);
        waitFor(() -> MediaManager.getInstance().isPlaying());
        assertEquals("103", MediaManager.getInstance().getCurrentMusicId());
        click(activity, R.id.music_detail_player_state);
        assertFalse(MediaManager.getInstance().isPlaying());

        // "use" must store the song in PlayStateHolder before the cut screen starts, which is why
        // the state can be asserted after reading the intent; caller 1 tells the cut screen where
        // it came from.
        click(activity, R.id.music_detail_use);
        Intent use = nextStarted();
        assertEquals(MusicProcessActivity.class.getName(), use.getComponent().getClassName());
        assertEquals(1, use.getIntExtra("caller", 0));
        assertEquals("海边", PlayStateHolder.getMusicState().getMusic().getSongName());
        assertTrue(PlayStateHolder.getMusicState().getMusic().getListenFile().endsWith("/song/103.mp4"));
    }

    /** The song's heart collects it into one's playlist, and a second tap removes it. */
    @Test
    public void collectAndUncollect() {
        UserSession me = signIn("13900000001", "me");
        MusicDetailAcitvity activity = open(new Intent(RuntimeEnvironment.getApplication(), MusicDetailAcitvity.class)
                .putExtra("music_id", "103"));
        // The heart exists only after the detail layout is inflated, so clicking before this wait
        // could miss it.
        waitFor(() -> activity.findViewById(R.id.music_detail_add_rl) != null);
        click(activity, R.id.music_detail_add_rl);
        // The toast comes only after the server call returns, so the wait orders the playlist
        // query after the add.
        waitFor(() -> "已添加到我的歌单".equals(ShadowToast.getTextOfLatestToast()));
        List<?> mine = (List<?>) call("/playlist/get/1.0", me.token, "user_id", me.user_id).get("items");
        assertEquals("103", ((Map<?, ?>) mine.get(0)).get("music_id"));
        // The same heart toggles: a second tap on a collected song removes it.
        click(activity, R.id.music_detail_add_rl);
        waitFor(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((List<?>) call("/playlist/get/1.0", me.token, "user_id", me.user_id).get("items")).isEmpty());
    }
}
