/*
 * Robolectric tests of MainViewActivity after sign-in: the feed and its rows, the explore, message
 * and profile tabs, publishing a draft, push broadcasts, chat, music playback and the back key.
 * `me` signs bob in with an avatar, `register` adds other users and `publishPhoto` fills the feed,
 * all through the server. The main view is then opened and found through helpers that walk the
 * view tree for shown views by id (`shown`, `names`, `row`, `text`). Loads and uploads run on
 * other threads, so the tests `waitFor` a view or server state, then check intents, toasts, Prefs
 * counters, logs or server answers. The tall screen qualifier lets several feed rows be laid out
 * at once.
 */
package im.best.mainview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import im.best.common.util.AppUtils;
import im.best.common.util.media.MediaManager;
import im.best.common.util.music.mode.PlayMode;
import im.best.ui.playlist.activity.PlayListActivity;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import im.best.AppTest;
import im.best.R;
import im.best.common.util.PlayStateHolder;
import im.best.model.CameraPhoto;
import im.best.model.MusicListItem;
import im.best.model.UserSession;
import im.best.settings.Prefs;
import im.best.settings.TypedValue;
import im.best.ui.base.widget.BannerRefreshLayout;
import im.best.ui.common.activity.ChatActivity;
import im.best.ui.mainview.activity.MainViewActivity;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The main view after sign-in: its tabs, the feed rows, publishing and push. A tall screen shows several feed rows. */
@Config(qualifiers = "w360dp-h2400dp")
public class MainViewTest extends AppTest {

    @Test
    public void feedShowsFeaturedThenFollowed() {
        UserSession bob = me();
        Map<String, Object> amy = register("13800000002", "amy");
        Map<String, Object> carl = register("13800000003", "carl");
        publishPhoto((String) amy.get("token"), "Sunset");
        publishPhoto((String) carl.get("token"), "Harbour");
        // Bob follows only amy, so the followed tab must drop carl.
        call("/setting/follow/1.0", bob.token, "followed_id", String.valueOf(amy.get("id")));
        MainViewActivity main = openMain();
        // The featured feed shows both users' photos.
        waitFor(() -> names(main).contains("amy") && names(main).contains("carl"));

        // The followed tab shows amy's photo alone.
        click(main, R.id.main_pic_title_care);
        waitFor(() -> names(main).equals(list("amy")));
    }

    @Test
    public void likeFromFeedRow() {
        me();
        Map<String, Object> amy = register("13800000002", "amy");
        String photo = publishPhoto((String) amy.get("token"), "Sunset");
        MainViewActivity main = openMain();
        waitFor(() -> names(main).contains("amy"));

        // The like button on amy's row.
        row(main, "amy").findViewById(R.id.main_pic_items_like_rl).performClick();
        // The server reports the photo as liked by bob.
        waitFor(() -> Boolean.TRUE.equals(((Map<?, ?>) call("/photo/detail/1.0", UserSession.getToken(), "photo_id", photo).get("info")).get("liked")));
        // After the like the row's liker grid shows.
        waitFor(() -> row(main, "amy").findViewById(R.id.main_pic_items_grid).isShown());
    }

    @Test
    public void feedRowMorePopupDeletesReportsShares() {
        UserSession bob = me();
        Map<String, Object> amy = register("13800000002", "amy");
        // Bob's own photo, so his row offers delete in the popup.
        String mine = publishPhoto(bob.token, "Mine");
        publishPhoto((String) amy.get("token"), "Sunset");
        MainViewActivity main = openMain();
        waitFor(() -> names(main).contains("amy") && names(main).contains("bob"));

        // own photo: the popup offers 删除, the row goes and the stand-in marks it removed
        TextView control = more(main, "bob").getContentView().findViewById(R.id.dialog_control);
        assertEquals("删除", control.getText().toString());
        control.performClick();
        waitFor(() -> !names(main).contains("bob"));
        // The server's detail call for the deleted id answers with code 11.
        assertEquals(11, ((Number) call("/photo/detail/1.0", bob.token, "photo_id", mine).get("code")).intValue());

        // someone else's photo: 举报
        more(main, "amy").getContentView().findViewById(R.id.dialog_control).performClick();
        // Someone else's photo: the same control reports it, confirmed by the toast.
        waitFor(() -> "举报成功!".equals(ShadowToast.getTextOfLatestToast()));

        // share to WeChat: the share link is fetched, then WeChat is asked to send it
        more(main, "amy").getContentView().findViewById(R.id.dialog_weixin).performClick();
        Intent wechat = nextStarted();
        assertTrue(wechat.toString(), wechat.getComponent().getClassName().endsWith(".wxapi.WXEntryActivity"));
        // The WeChat request's transaction starts with "webpage", so a link is shared.
        assertTrue(wechat.getStringExtra("_wx_transaction").startsWith("webpage"));
    }

    @Test
    public void exploreTabShowsBannersTopicsNewsArticles() {
        me();
        MainViewActivity main = openMain();
        click(main, R.id.main_img_group);
        // Waits until two topic rows are shown.
        waitFor(() -> shown(main, R.id.main_explore_items_text).size() == 2);
        assertEquals("我的早餐", text(main, R.id.main_explore_head_items_text));
        assertEquals("五款新滤镜，等你来试。", text(main, R.id.main_explore_news_items_text));
        assertEquals("一首歌，一张照片", text(main, R.id.main_explore_items_text));
        ListView list = main.findViewById(R.id.main_group_list);
        // The banner is the list's first child and is visible.
        assertTrue(list.getChildAt(0) instanceof ConvenientBanner && list.getChildAt(0).isShown());
        ((View) shown(main, R.id.main_explore_items_text).get(0).getParent()).performClick();
        // The greedy pattern drops everything up to the last dot, leaving the simple class name.
        assertEquals("ArticleDetailActivity", nextStarted().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // a pull down, as SwipeRefreshLayout reports it: the list reloads and the explore count clears
        Prefs.setScoreE(2);
        BannerRefreshLayout refresh = main.findViewById(R.id.main_group_refreshlist);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // Refreshing ends when the reload is done.
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(0, Prefs.getScoreE());
        click(main, R.id.main_explore_invite);
        assertEquals("InviteActivity", nextStarted().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void searchSwitchFromExploreTitleAndBack() {
        me();
        MainViewActivity main = openMain();
        click(main, R.id.main_img_group);
        click(main, R.id.main_group_titile);
        // The title gives way to the search box, and cancel brings it back.
        assertTrue(main.findViewById(R.id.main_find_edit).isShown());
        assertFalse(main.findViewById(R.id.main_group_titile).isShown());
        click(main, R.id.main_find_cancel);
        assertTrue(main.findViewById(R.id.main_group_titile).isShown());
        assertFalse(main.findViewById(R.id.main_find_edit).isShown());
    }

    @Test
    public void messagesTabShowsOfficialNoticesAndOpensLists() {
        me();
        MainViewActivity main = openMain();
        click(main, R.id.main_img_msg);
        waitFor(() -> shown(main, R.id.main_msg_official_content).size() == 2);
        assertEquals("新话题《我的早餐》开始了，快来参加！", text(main, R.id.main_msg_official_content));
        // The two arrays are paired by index: each row must open the screen at the same position.
        int[] rows = {R.id.main_msg_comment, R.id.main_msg_zan, R.id.main_msg_new_friend, R.id.main_msg_notice, R.id.main_msg_editor};
        String[] opens = {"CommentListActivity", "UserZanListActivity", "FansAcitvity", "NoticeListActivity", "ChatActivity"};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertTrue(opens[i], nextStarted().getComponent().getClassName().endsWith("." + opens[i]));
        }
    }

    /** Pulling up at the end of the official notices loads the older page below them. */
    @Test
    public void messagesTabLoadsTheNextPageOfOfficialNotices() {
        // Twenty notices plus the ones the server already holds: the first page of 20 fills, and
        // the next page brings two more, so the adapter goes from 21 to 23 items.
        for (int i = 0; i < 20; i++)
            server.officialNotice("n" + i);
        me();
        MainViewActivity main = openMain();
        click(main, R.id.main_img_msg);
        ListView list = (ListView) main.findViewById(R.id.main_msg_list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 21); // the header + a page of 20
        // Scrolls to the last item so that the pull counts as being at the end of the list.
        list.setSelection(20);
        waitFor(() -> list.getLastVisiblePosition() == 20);
        View refresh = main.findViewById(R.id.main_msg_refresh_layout);
        pullUp(refresh);
        waitFor(() -> list.getAdapter().getCount() == 23);
        // Item 22 may be off screen, so its view is built straight from the adapter.
        View oldest = list.getAdapter().getView(22, null, list);
        assertEquals("欢迎来到 Best，给你的照片配上一首歌。",
                ((TextView) oldest.findViewById(R.id.main_msg_official_content)).getText().toString());
    }

    @Test
    public void profileTabShowsDetailAndItsButtons() {
        UserSession bob = me();
        publishPhoto(bob.token, "Mine");
        MainViewActivity main = openMain();
        click(main, R.id.main_img_user);
        waitFor(() -> "bob".equals(text(main, R.id.main_user_nickname)));
        // The profile's photo count.
        assertEquals("1", text(main, R.id.main_user_img));
        int[] buttons = {R.id.main_user_set, R.id.main_user_care_rl, R.id.main_user_control};
        String[] opens = {"SetActivity", "FollowActivity", "InviteActivity"};
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            assertTrue(opens[i], nextStarted().getComponent().getClassName().endsWith("." + opens[i]));
        }
    }

    /** Paging near the end of the profile's photos in the pager loads the profile's next page into it, also after a page that failed. */
    @Test
    public void photoPagerFromTheProfileLoadsItsNextPage() {
        UserSession bob = me();
        // 21 photos: the first page of 20 fills 10 rows of two, and the next page adds the 21st as
        // an eleventh row.
        for (int i = 0; i < 21; i++)
            publishPhoto(bob.token, "p" + i);
        MainViewActivity main = openMain();
        click(main, R.id.main_img_user);
        ListView grid = (ListView) main.findViewById(R.id.main_user_pulltozoomlistview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 10);
        android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) grid.getAdapter()).getWrappedAdapter();
        assertEquals(10, rows.getCount()); // 20 photos, two a row
        // A reload asked for while offline fails, so the pager's next-page load below happens
        // after a failed page.
        offline(() -> EventBus.getDefault().post(new TypedValue(TypedValue.Kind.RELOAD_PHOTOS, main.toString())));
        // Row 7, second picture: photo 7 × 2 + 1 = 15.
        rows.getView(7, null, grid).findViewById(R.id.main_user_pic_item_img2).performClick(); // photo 15
        im.best.ui.common.activity.PhotoDetailViewPagerActivity pager = open(nextStarted());
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) pager.findViewById(R.id.photo_detail_view);
        // The pager opens at the tapped photo.
        assertEquals(15, pages.getCurrentItem());
        // Both the pager and the profile grid get the next page: 21 pages and 11 rows.
        waitFor(() -> pages.getAdapter().getCount() == 21 && rows.getCount() == 11);
    }

    @Test
    public void backKeyGoesHomeThenExitsOnSecondPress() {
        me();
        MainViewActivity main = openMain();
        click(main, R.id.main_img_msg);
        // From another tab, back returns to the home tab.
        back(main);
        assertTrue(main.findViewById(R.id.main_pic_radio_group).isShown());
        assertFalse(main.findViewById(R.id.main_msg_list_view).isShown());
        back(main);
        // On the home tab, the first back only warns with a toast.
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The next back finishes the activity.
        back(main);
        assertTrue(main.isFinishing());
    }

    /** The draft as the camera, edit and music screens leave it, published as the text page's 发布 does. */
    private static CameraPhoto publishDraft(MainViewActivity main) throws IOException {
        // Leaves the home tab, so the test can see the main view return to it once the upload
        // starts.
        click(main, R.id.main_img_user);
        // The draft is the shared CameraPhoto kept by PlayStateHolder.
        CameraPhoto draft = PlayStateHolder.getMusicState();
        draft.setOriginalPhoto(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
        draft.setFilterPhoto(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
        draft.setText("My breakfast");
        MusicListItem song = new MusicListItem();
        song.setSongId("105");
        song.setSongName("晴天午后");
        song.setArtistName("小林");
        song.setPlaySeconds(30);
        draft.setMusic(song);
        // A four-byte temporary file as the cut song.
        File cut = File.createTempFile("cut", ".mp4");
        Files.write(cut.toPath(), new byte[]{1, 2, 3, 4});
        draft.setSongFilePath(cut.getPath());
        // Both flags start false, so the test can see the upload set them.
        draft.setIS_MUSIC_COMPLETE(false);
        draft.setIS_PHOTO_COMPLETE(false);
        // This event sets off the main view's upload of the draft.
        EventBus.getDefault().post(new TypedValue(TypedValue.Kind.PHOTO_UPLOAD, "照片上传ing……"));
        return draft;
    }

    @Test
    public void publishesTheDraftAndTheFeedShowsIt() throws Exception {
        UserSession bob = me();
        MainViewActivity main = openMain();
        Prefs.setAutoPlayEnabled(true); // the text page's Moments switch
        CameraPhoto draft = publishDraft(main);

        // the main view goes home, uploads photo and song, and the feed shows the new photo
        assertEquals("照片上传ing……", ShadowToast.getTextOfLatestToast());
        // The main view went home and the feed shows bob's new photo.
        waitFor(() -> main.findViewById(R.id.main_pic_radio_group).isShown() && names(main).contains("bob"));
        List<?> feed = (List<?>) call("/homepage/featured/1.0", bob.token).get("items");
        // The newest photo comes first.
        Map<?, ?> photo = (Map<?, ?>) feed.get(0);
        assertEquals("My breakfast", photo.get("text"));
        assertEquals("105", photo.get("music_id"));
        // The upload set both completion flags.
        assertTrue(draft.IS_MUSIC_COMPLETE() && draft.IS_PHOTO_COMPLETE());
        // then its share link goes to WeChat Moments, once
        Intent share = nextStarted();
        assertTrue(share.getComponent().getClassName().endsWith(".wxapi.WXEntryActivity"));
        // The switch is turned off after the share, so the next publish does not share again.
        assertFalse(Prefs.isAutoPlayEnabled());
    }

    /** A publish whose upload token fails (no network) ends with a message, and its upload row goes. */
    @Test
    public void publishWithoutNetworkEndsWithAMessage() {
        me();
        MainViewActivity main = openMain();
        offline(() -> {
            try {
                publishDraft(main);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        // The failure ends with this toast.
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        // The upload row is removed.
        assertTrue(shown(main, R.id.upload_photo_img).isEmpty());
    }

    @Test
    public void publishWithBothSharesGoesToWeiboThenOnReturnToMoments() throws Exception {
        UserSession bob = me();
        // The controller is kept so the test can pause and resume the main view below.
        ActivityController<MainViewActivity> controller =
                Robolectric.buildActivity(MainViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainViewActivity.class)).setup();
        Prefs.setLocationEnabled(true); // the text page's Weibo switch
        Prefs.setAutoPlayEnabled(true); // and its Moments switch
        publishDraft(controller.get());
        // Waits for the Weibo post's log line.
        waitFor(() -> logged("Weibo") != null);
        Map<?, ?> photo = (Map<?, ?>) ((List<?>) call("/homepage/featured/1.0", bob.token).get("items")).get(0);
        // The same share link the post must carry.
        String link = (String) call("/photo/share/1.1", bob.token, "photo_id", (String) photo.get("photo_id")).get("url");
        assertTrue(logged("Weibo"), logged("Weibo").startsWith("posted: bob " + link));
        // While the Weibo share is open, the Moments share has not started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // back from Weibo's share screen, the Moments share goes out with the same link
        controller.pause().resume();
        assertTrue(nextStarted().getComponent().getClassName().endsWith(".wxapi.WXEntryActivity"));
        assertEquals("shared to Moments: " + link, logged("WeChat"));
        assertFalse(Prefs.isAutoPlayEnabled());
    }

    /** The last message that the log holds under the tag, or null. */
    private static String logged(String tag) {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
        // The last item is the newest, e.g. with three lines under the tag the third is returned.
        return items.isEmpty() ? null : items.get(items.size() - 1).msg;
    }

    @Test
    public void pushRaisesBadgeAndNotifiesAndRegistersChannel() {
        UserSession bob = me();
        MainViewActivity main = openMain();
        // The message badge starts hidden.
        assertFalse(main.findViewById(R.id.main_txt_msg).isShown());

        // the Getui service's broadcast: a like
        Intent like = new Intent("com.igexin.sdk.action.im.best").putExtra("action", 10001).putExtra("payload",
                "{\"aps\":{\"badge\":1,\"alert\":{\"loc_key\":\"like_notification\",\"loc_args\":[\"amy\"]}}}".getBytes());
        RuntimeEnvironment.getApplication().sendBroadcast(like);
        // The badge shows the count.
        waitFor(() -> "1".equals(text(main, R.id.main_txt_msg)));
        // The like counter kept in Prefs.
        assertEquals(1, Prefs.getScoreA());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The like notification is posted with id 2.
        waitFor(() -> shadowOf(manager).getNotification(2) != null);
        Notification shown = shadowOf(manager).getNotification(2);
        assertEquals("amy 赞了你的照片", shadowOf(shown).getContentText().toString());
        click(main, R.id.main_img_msg);
        // The message tab shows the like count.
        assertEquals("1", text(main, R.id.main_msg_zan_count));

        // the client id: the main view registers it as the push channel
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.igexin.sdk.action.im.best")
                .putExtra("action", 10002).putExtra("clientid", "cid-42"));
        // The server recorded the client id as bob's push channel.
        waitFor(() -> "cid-42".equals(server.channelId(bob.user_id)));
    }

    @Test
    public void chatLogsInSendsAndReceives() {
        UserSession bob = me();
        MainViewActivity main = openMain();
        // Bob's chat account name is "best" plus his user id, e.g. user id "7" gives "best7".
        String mine = "best" + bob.user_id;
        // The main view logs bob in to chat on its own.
        waitFor(() -> mine.equals(EMClient.getInstance().getCurrentUser()));

        click(main, R.id.main_img_msg);
        click(main, R.id.main_msg_editor);
        ChatActivity chat = open(nextStarted());
        ((EditText) chat.findViewById(R.id.chat_input)).setText("hello");
        click(chat, R.id.chat_send);
        // Bob's sent message shows in the chat.
        assertEquals(list("hello"), texts(chat));

        // the official account answers: it logs in elsewhere, sends, and bob's client gets it
        EMCallBack done = new EMCallBack() {
            public void onSuccess() {}
            public void onError(int code, String message) {}
            public void onProgress(int progress, String status) {}
        };
        // The official account logs in with an empty password, sends to bob, then bob logs back in
        // with his session password.
        EMClient.getInstance().login(UserSession.current().office_im_id, "", done);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("hi bob", mine));
        EMClient.getInstance().login(mine, UserSession.current().password, done);
        waitFor(() -> texts(chat).equals(list("hello", "hi bob")));
        // The chat counter in Prefs went to 1, and the main badge shows it.
        assertEquals(1, Prefs.getScoreG());
        assertEquals("1", text(main, R.id.main_txt_msg));
    }

    @Test
    public void feedErrorPaths() {
        // an empty feed: no rows, and the spinner stops
        UserSession bob = me();
        MainViewActivity main = openMain();
        // The feed page's first child is its refresh layout.
        SwipeRefreshLayout page = (SwipeRefreshLayout) ((ViewGroup) main.findViewById(R.id.main_pic_layout)).getChildAt(0);
        // With no photos, loading ends with the spinner stopped and no rows.
        waitFor(() -> !page.isRefreshing());
        assertTrue(names(main).isEmpty());

        // a dead token on the first load: the session ends and login opens with the error code
        bob.token = "expired";
        UserSession.current(bob);
        // A second main view whose first load uses the dead token.
        openMain();
        Intent login = nextStarted();
        assertTrue(login.getComponent().getClassName().endsWith(".LoginActivity"));
        assertEquals("1", login.getStringExtra("errorCode"));
        // The session was cleared.
        assertEquals(null, UserSession.current());
    }

    @Test
    public void exploreSearchOpensTagThenUserSearch() {
        me();
        MainViewActivity main = openMain();
        click(main, R.id.main_img_group);
        click(main, R.id.main_group_titile);
        EditText box = main.findViewById(R.id.main_find_edit);
        ((RadioButton) main.findViewById(R.id.main_find_tag)).setChecked(true);
        box.setText("beach");
        // The keyboard's search action starts the search with the typed keyword.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent tags = nextStarted();
        assertTrue(tags.getComponent().getClassName().endsWith(".SearchTagActivity"));
        assertEquals("beach", tags.getStringExtra("keyword"));
        ((RadioButton) main.findViewById(R.id.main_find_user)).setChecked(true);
        box.setText("amy");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent users = nextStarted();
        assertTrue(users.getComponent().getClassName().endsWith(".SearchUserActivity"));
        assertEquals("amy", users.getStringExtra("keyword"));
    }

    @Test
    public void feedRowPlaysItsSongPreview() {
        // Every media source reports a 30-second duration, so playback can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        me();
        Map<String, Object> amy = register("13800000002", "amy");
        String photo = publishPhoto((String) amy.get("token"), "Sunset");
        // Attaches music 103 to amy's photo; the answer's song_id is what the player's URL is
        // built from.
        String song = (String) call("/uptoken/song/1.2", (String) amy.get("token"), "photo_id", photo, "music_id", "103").get("song_id");
        MainViewActivity main = openMain();
        waitFor(() -> names(main).contains("amy"));
        View disc = row(main, "amy").findViewById(R.id.main_pic_item_music);
        // The first tap on the disc only hides its guide when the guide is shown.
        if (row(main, "amy").findViewById(R.id.pic_music_first_rl).isShown())
            disc.performClick(); // the first tap only hides the guide
        disc.performClick();
        waitFor(() -> MediaManager.getInstance().isPlaying());
        // A feed row plays in the thirty-second mode.
        assertEquals(PlayMode.MusicThirtySeconds, MediaManager.getInstance().getPlayMode());
        // The player's URL is built from the song id.
        assertEquals(AppUtils.buildImageUrl(AppUtils.ImageType.SONG, song), MediaManager.getInstance().getCurrentMusicUrl());
    }

    @Test
    public void ownPlaylistFromProfileTabAndTheDiscBackToIt() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        UserSession bob = me();
        // Puts music 105 on bob's playlist.
        call("/playlist/add/1.0", bob.token, "music_id", "105");
        ActivityController<MainViewActivity> controller = Robolectric.buildActivity(MainViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainViewActivity.class)).setup();
        MainViewActivity main = controller.get();
        // The disc is hidden while nothing plays.
        assertFalse(main.findViewById(R.id.main_imag_music).isShown());
        click(main, R.id.main_img_user);
        click(main, R.id.main_user_song_rl);
        Intent intent = nextStarted();
        // The playlist screen is opened for bob's own id.
        assertEquals(bob.user_id, intent.getStringExtra("user_id"));
        // The main view is paused while the playlist is in front.
        controller.pause();
        PlayListActivity playlist = open(intent);
        ListView rows = playlist.findViewById(R.id.playlistdetail_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Tapping item 1 starts its song.
        rows.getAdapter().getView(1, null, rows).performClick();
        waitFor(() -> MediaManager.getInstance().isPlaying());

        // back on the main view: the spinning disc opens the player at the playing song
        controller.resume();
        assertTrue(main.findViewById(R.id.main_imag_music).isShown());
        click(main, R.id.main_imag_music);
        Intent player = nextStarted();
        assertTrue(player.getComponent().getClassName().endsWith(".PlayListActivity"));
        // The player opens at the playing song, 105.
        assertEquals("105", player.getStringExtra("music_id"));
    }

    @Test
    public void pkButtonOpensTheCameraToAnswerThePhoto() {
        me();
        Map<String, Object> amy = register("13800000002", "amy");
        String photo = publishPhoto((String) amy.get("token"), "Sunset");
        MainViewActivity main = openMain();
        waitFor(() -> names(main).contains("amy"));
        View pk = row(main, "amy").findViewById(R.id.main_pic_item_pk_bt);
        // The first tap only hides the PK guide when the guide is shown.
        if (row(main, "amy").findViewById(R.id.pk_first_rl).isShown())
            pk.performClick(); // the first tap only hides the guide
        pk.performClick();
        Intent camera = nextStarted();
        assertTrue(camera.getComponent().getClassName().endsWith(".Camera2Activity"));
        // The shared draft records the photo being answered and starts its text with "@amy ".
        assertEquals(photo, PlayStateHolder.getMusicState().getPkedPhotoId());
        assertEquals("@amy ", PlayStateHolder.getMusicState().getText());
    }

    @Test
    public void likerAvatarsOpenProfileAndTenthSlotOpensLikes() {
        me();
        Map<String, Object> amy = register("13800000002", "amy");
        String photo = publishPhoto((String) amy.get("token"), "Sunset");
        String first = null;
        for (int i = 0; i < 11; i++) {
            // Eleven fans with numbers ending 00 to 10: i < 10 gets a leading 0, e.g. 3 gives
            // "03", 10 stays "10".
            Map<String, Object> fan = register("1390000000" + (i < 10 ? "0" + i : "" + i), "fan" + i);
            call("/photo/zan/1.0", (String) fan.get("token"), "photo_id", photo);
            // Ends as the id of the last fan, the latest liker.
            first = String.valueOf(fan.get("id"));
        }
        MainViewActivity main = openMain();
        // Ten slots for 11 likers: nine avatars and a total.
        waitFor(() -> names(main).contains("amy") && ((ViewGroup) row(main, "amy").findViewById(R.id.main_pic_items_grid)).getChildCount() == 10);
        ViewGroup grid = row(main, "amy").findViewById(R.id.main_pic_items_grid);
        grid.getChildAt(0).findViewById(R.id.main_pic_items_userhead_items_img).performClick();
        Intent profile = nextStarted();
        assertTrue(profile.getComponent().getClassName().endsWith(".ProfileActivity"));
        assertEquals(first, profile.getStringExtra("user_id")); // the latest liker comes first
        // The tenth slot shows the total, 11, and opens the like list.
        TextView total = (TextView) grid.getChildAt(9);
        assertEquals("11", total.getText().toString());
        total.performClick();
        Intent likes = nextStarted();
        assertTrue(likes.getComponent().getClassName().endsWith(".ZanListActivity"));
        assertEquals(photo, likes.getStringExtra("photo_id"));
    }

    @Test
    public void doubleTapOnPhotoLikesIt() {
        me();
        Map<String, Object> amy = register("13800000002", "amy");
        String photo = publishPhoto((String) amy.get("token"), "Sunset");
        MainViewActivity main = openMain();
        waitFor(() -> names(main).contains("amy"));
        View image = row(main, "amy").findViewById(R.id.main_pic_items_photolayout);
        // Two taps at the picture's centre: down at t, up at t+60, down at t+120, up at t+180.
        long t = android.os.SystemClock.uptimeMillis();
        float x = image.getWidth() / 2f, y = image.getHeight() / 2f;
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP,
                android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++)
            image.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60 * i, actions[i], x, y, 0));
        // The double tap liked the photo on the server.
        waitFor(() -> Boolean.TRUE.equals(((Map<?, ?>) call("/photo/detail/1.0", UserSession.getToken(), "photo_id", photo).get("info")).get("liked")));
        waitFor(() -> row(main, "amy").findViewById(R.id.main_pic_items_grid).isShown());
    }

    @Test
    public void pullAtFeedEndLoadsTheNextPage() {
        me();
        Map<String, Object> amy = register("13800000002", "amy");
        // The first photo published is the oldest, so it comes last and falls to the second page.
        String oldest = publishPhoto((String) amy.get("token"), "p0");
        for (int i = 1; i <= 20; i++)
            publishPhoto((String) amy.get("token"), "p" + i);
        MainViewActivity main = openMain();
        ViewGroup page = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_pic_layout)).getChildAt(0);
        ListView list = null;
        // The feed list is a ListView child of the page; if there are several, the last one is
        // used.
        for (int i = 0; i < page.getChildCount(); i++)
            if (page.getChildAt(i) instanceof ListView)
                list = (ListView) page.getChildAt(i);
        // An effectively final copy for the lambdas below.
        ListView feed = list;
        // The first page holds 20 of the 21 photos.
        waitFor(() -> feed.getAdapter() != null && photoIds(feed).size() == 20);
        feed.setSelection(19);
        // The last item is visible, so the pull counts as being at the end.
        waitFor(() -> feed.getLastVisiblePosition() == feed.getAdapter().getCount() - 1);
        pullUp(page);
        waitFor(() -> photoIds(feed).size() == 21);
        // The next page adds the oldest photo at index 20.
        assertEquals(oldest, photoIds(feed).get(20));
    }

    @Test
    public void feedInviteAndMusicSwitchAfterTheirGuides() {
        me();
        MainViewActivity main = openMain();
        // first run: the invite guide shows; a tap on invite only moves on to the music guide
        assertTrue(main.findViewById(R.id.invite_first_rl).isShown());
        click(main, R.id.main_pic_invite);
        assertTrue(main.findViewById(R.id.music_all_switch_first_rl).isShown());
        // The second tap on invite opens the invite screen.
        click(main, R.id.main_pic_invite);
        assertTrue(nextStarted().getComponent().getClassName().endsWith(".InviteActivity"));
        click(main, R.id.main_pic_music);
        assertFalse(main.findViewById(R.id.music_all_switch_first_rl).isShown());
        // The first music tap only dismisses its guide, leaving sound on.
        assertTrue(Prefs.isSoundEnabled());

        ImageView icon = main.findViewById(R.id.main_pic_music_img);
        click(main, R.id.main_pic_music);
        assertFalse(Prefs.isSoundEnabled());
        // Each further tap toggles sound and swaps the icon.
        assertEquals(R.drawable.music_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(main, R.id.main_pic_music);
        assertTrue(Prefs.isSoundEnabled());
        assertEquals(R.drawable.music_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    // ---- helpers ----

    /** bob, signed in with nickname and avatar set, as a finished login leaves him (else the main view asks for them). */
    private UserSession me() {
        // Bob gets an avatar the same way InviteTest's other users do: upload token, then a
        // three-byte JPEG posted to the server root.
        UserSession bob = signIn("13800000001", "bob");
        Map<String, Object> up = call("/uptoken/avatar/1.0", bob.token);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", (String) up.get("uptoken")).addFormDataPart("key", (String) up.get("key"))
                .addFormDataPart("file", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3})).build();
        try {
            new OkHttpClient().newCall(new Request.Builder().url(server.base + "/").post(body).build()).execute().close();
        } catch (IOException e) {
            // A network failure fails the test.
            throw new AssertionError(e);
        }
        return bob;
    }

    /** Opens the main view as LoginCheckTask does. */
    private static MainViewActivity openMain() {
        return open(new Intent(RuntimeEnvironment.getApplication(), MainViewActivity.class));
    }

    private static void back(MainViewActivity main) {
        // Only the key-down is sent; idling the main looper runs whatever work it posted.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Another user; returns its register answer (id, token). */
    private Map<String, Object> register(String phone, String nickname) {
        // Registered with its last four digits as the SMS code, then named and given gender 2.
        Map<String, Object> reg = call("/register/phone/1.0", null, "phone_number", phone, "password", "123456",
                "sms_token", phone.substring(phone.length() - 4));
        call("/person/update/1.0", (String) reg.get("token"), "nickname", nickname, "gender", "2");
        return reg;
    }

    private static List<String> list(String... items) {
        // A mutable list, compared with equals against the lists the helpers build.
        List<String> out = new ArrayList<>();
        for (String s : items)
            out.add(s);
        return out;
    }

    /** The nicknames on the shown feed rows. */
    private static List<String> names(MainViewActivity main) {
        List<String> out = new ArrayList<>();
        // Walks the whole window, so only rows that are laid out and visible count.
        for (View v : shown(main.getWindow().getDecorView(), R.id.main_pic_item_name))
            out.add(((TextView) v).getText().toString());
        return out;
    }

    /** The shown feed row of this user's photo. */
    private static View row(MainViewActivity main, String nickname) {
        for (View v : shown(main.getWindow().getDecorView(), R.id.main_pic_item_name))
            if (((TextView) v).getText().toString().equals(nickname)) {
                // Climbs from the name view up to its row layout.
                while (v.getId() != R.id.main_pic_item_layout)
                    v = (View) v.getParent();
                return v;
            }
        // Fails the test when no shown row has that name.
        throw new AssertionError("no row of " + nickname);
    }

    /** Taps the row's "more" button and returns the popup it opens. */
    private static PopupWindow more(MainViewActivity main, String nickname) {
        row(main, nickname).findViewById(R.id.main_pic_items_set).performClick();
        // The popup the "more" tap opened must be showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /** A finger pulled up 500 px across a list's refresh layout, as at the end of the list. */
    private static void pullUp(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        // Down at y = 1500, move to 1000 after 50 ms, up at 1000 after 100 ms: an upward pull of
        // 500 px.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 1500, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 1000, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100, 1000, 0));
    }

    private static List<View> shown(MainViewActivity main, int id) {
        return shown(main.getWindow().getDecorView(), id);
    }

    /** The text of the first shown view with this id. */
    private static String text(MainViewActivity main, int id) {
        List<View> views = shown(main, id);
        // Returns null when no view with that id is shown.
        return views.isEmpty() ? null : ((TextView) views.get(0)).getText().toString();
    }

    /** The chat rows' texts. */
    private static List<String> texts(ChatActivity chat) {
        List<String> out = new ArrayList<>();
        for (View v : shown(chat.getWindow().getDecorView(), R.id.chat_message_text))
            out.add(((TextView) v).getText().toString());
        return out;
    }

    /** The photo ids in the feed list's adapter, in order. */
    private static List<String> photoIds(ListView feed) {
        List<String> out = new ArrayList<>();
        android.widget.ListAdapter adapter = feed.getAdapter();
        // Unwraps the adapter when the list has header or footer views, so the rows read are only
        // the photos.
        if (adapter instanceof android.widget.HeaderViewListAdapter)
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        // The feed's rows are read straight from the feed's own adapter, in adapter order.
        for (Object item : ((im.best.ui.explore.adapter.ExploreAdapter) adapter).getDataList())
            out.add(((im.best.model.PhotoItem) item).photo_id);
        return out;
    }

    /** The shown views with this id under root. */
    private static List<View> shown(View root, int id) {
        List<View> out = new ArrayList<>();
        // isShown is true only when the view and all its ancestors are visible; hidden subtrees
        // are still walked, but each view is filtered on its own.
        if (root.getId() == id && root.isShown())
            out.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                out.addAll(shown(((ViewGroup) root).getChildAt(i), id));
        return out;
    }
}
