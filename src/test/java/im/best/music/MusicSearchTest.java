/*
 * Tests the music search screen and the cut screen it leads to, with ShadowMediaPlayer reporting a
 * 60-second song. searchAndCut follows recommendations, a keyword search, a failed next page,
 * picking a result and cutting a clip. The other tests cover the camera and remove buttons, a
 * failed download and empty searches. Both screens pass the chosen song through PlayStateHolder's
 * music state, so each step's result is asserted there rather than on the screens.
 */
package im.best.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import im.best.AppTest;
import im.best.R;
import im.best.common.util.PlayStateHolder;
import im.best.model.MusicListItem;
import im.best.ui.base.widget.RefreshLayout;
import im.best.ui.base.widget.MusicRecommendView;
import im.best.ui.camera.activity.Camera2Activity;
import im.best.ui.music.activity.MusicProcessActivity;
import im.best.ui.music.activity.MusicSearchActivity;

public class MusicSearchTest extends AppTest {

    /** Recommendations, a keyword search, a result picked, its waveform, then Next cuts 30 seconds into the draft. */
    @Test
    public void searchAndCut() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        signIn("13900000001", "me");
        MusicSearchActivity search = open(new Intent(RuntimeEnvironment.getApplication(), MusicSearchActivity.class));
        // Recommendations arrive asynchronously; the helper returns null until the view is added,
        // and five children mean they have loaded.
        waitFor(() -> recommendations(search) != null && recommendations(search).getChildCount() == 5);

        EditText keyword = search.findViewById(R.id.music_search_keyword);
        keyword.setText("city");
        // The search is triggered by the Enter key on the keyword field, not by a button.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView results = search.findViewById(R.id.music_result_list);
        // The keyword "city" matches exactly one song.
        waitFor(() -> results.getAdapter().getCount() == 1);
        // a next page that fails (no network) stops its spinner
        RefreshLayout more = search.findViewById(R.id.music_refresh_layout);
        // setLoading(true) raises the spinner as a scroll to the bottom would, then onLoad asks
        // for the next page; with no network that request fails, and the footer must be gone
        // afterwards.
        offline(() -> {
            more.setLoading(true);
            search.onLoad();
        });
        assertEquals(0, results.getFooterViewsCount());
        // getView builds the row straight from the adapter, so no layout pass is needed to read
        // its song name.
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("City Lights", ((TextView) row.findViewById(R.id.music_item_songname)).getText().toString());
        // Picking a result starts the cut screen and finishes the search screen.
        results.performItemClick(row, 0, 0);

        MusicProcessActivity cut = open(nextStarted());
        assertTrue(search.isFinishing());
        assertEquals("City Lights", ((TextView) cut.findViewById(R.id.music_item_songname)).getText().toString());
        // The 60 seconds come from the provider's 60000 ms duration.
        waitFor(() -> PlayStateHolder.getMusicState().getMusic().getPlaySeconds() == 60); // downloaded, waveform drawn
        click(cut, R.id.music_next);
        // Next writes the path of the cut clip into the music state.
        String clip = PlayStateHolder.getMusicState().getSongFilePath();
        assertNotNull(clip);
        File song = new File(PlayStateHolder.getMusicState().getMusic().getLocalFilePath());
        // Thirty of sixty seconds should be half the downloaded file. The delta of 1 byte covers
        // integer halving: for example, a 1001-byte song expects 500, and anything from 499 to 501
        // passes.
        assertEquals(song.length() / 2, new File(clip).length(), 1);
        assertTrue(cut.isFinishing());
    }

    /** On the cut screen: the camera tile opens the camera for a photo; remove goes back to the search with an empty draft. */
    @Test
    public void cutScreenTakesAPhotoOrPicksAnotherSong() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        signIn("13900000001", "me");
        MusicSearchActivity search = open(new Intent(RuntimeEnvironment.getApplication(), MusicSearchActivity.class));
        EditText keyword = search.findViewById(R.id.music_search_keyword);
        keyword.setText("city");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView results = search.findViewById(R.id.music_result_list);
        waitFor(() -> results.getAdapter().getCount() == 1);
        // A null view is enough here: the click is handled from the position alone.
        results.performItemClick(null, 0, 0);
        MusicProcessActivity cut = open(nextStarted());
        waitFor(() -> PlayStateHolder.getMusicState().getMusic().getPlaySeconds() == 60);

        click(cut, R.id.music_camera_view_layout);
        Intent camera = nextStarted();
        assertEquals(Camera2Activity.class.getName(), camera.getComponent().getClassName());
        // Caller 5 identifies the cut screen to the camera.
        assertEquals(5, camera.getIntExtra("caller", 0));
        click(cut, R.id.music_item_remove);
        assertEquals(MusicSearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Remove clears the draft's song as well as returning to the search screen.
        assertNull(PlayStateHolder.getMusicState().getMusic());
        assertTrue(cut.isFinishing());
    }

    /** A song whose download fails (no network) leaves the cut screen's buttons working: remove goes back to the search. */
    @Test
    public void cutScreenAfterAFailedDownload() {
        signIn("13900000001", "me");
        // Builds the draft by hand and puts it straight into PlayStateHolder, so the cut screen
        // opens without a search; its listen file lies under NO_NETWORK, so the download fails.
        MusicListItem song = new MusicListItem();
        song.setSongId("download-fails");
        song.setSongName("City Lights");
        song.setListenFile(NO_NETWORK + "/song/download-fails.mp4");
        PlayStateHolder.getMusicState().setMusic(song);
        MusicProcessActivity cut = open(new Intent(RuntimeEnvironment.getApplication(), MusicProcessActivity.class));
        // Remove is clicked again on each poll until the screen finishes, since it may take effect
        // only after the failed download settles.
        waitFor(() -> {
            click(cut, R.id.music_item_remove);
            return cut.isFinishing();
        });
        assertEquals(MusicSearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** No keyword asks for one; a keyword with no song shows a toast and brings the recommendations back. */
    @Test
    public void emptySearch() {
        signIn("13900000001", "me");
        MusicSearchActivity search = open(new Intent(RuntimeEnvironment.getApplication(), MusicSearchActivity.class));
        EditText keyword = search.findViewById(R.id.music_search_keyword);
        // An empty keyword is rejected at once without a request, so the toast can be checked
        // without waiting.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        keyword.setText("nothing like this");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // A keyword with no match is answered asynchronously, so this waits for the toast.
        waitFor(() -> "无相关音乐".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, search.findViewById(R.id.music_search_recommend_layout).getVisibility());
    }

    /**
     * Returns null while the recommendation layout is still empty, so polling code can call it
     * before the view is added; only the first child is read.
     */
    private static MusicRecommendView recommendations(MusicSearchActivity search) {
        android.view.ViewGroup layout = search.findViewById(R.id.music_search_recommend_layout);
        return layout.getChildCount() == 0 ? null : (MusicRecommendView) layout.getChildAt(0);
    }
}
