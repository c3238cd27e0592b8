/*
 * Exercises Bob's message screens: the comment, like and notice lists, each filled by actions
 * Alice takes through direct server calls before the list is opened. Setup registers Alice, keeps
 * her token and id, signs in Bob and publishes one photo of his for her to act on. Most tests wait
 * for a row naming the action, tap it and check the photo or profile the started intent names; one
 * checks the short time formats and one the empty-list hint.
 */
package im.best.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import im.best.R;
import im.best.common.util.ActivityNavigator;
import im.best.common.util.AppUtils;
import im.best.model.UserSession;
import im.best.ui.common.activity.PhotoDetailActivity;
import im.best.ui.common.activity.ProfileActivity;
import im.best.ui.message.activity.CommentListActivity;
import im.best.ui.message.activity.NoticeListActivity;
import im.best.ui.message.activity.UserZanListActivity;

/** The message lists show what another user did: a comment, a like, a follow. */
public class MessageListsTest extends Screens {
    /**
     * alice holds Alice's user id, compared with profile intents; the local map in setup shadows
     * it, hence this.alice there.
     */
    private String aliceToken, alice;
    private String myPhoto;

    @Before
    public void users() {
        Map<String, Object> alice = register("13800000001", "Alice");
        aliceToken = (String) alice.get("token");
        this.alice = (String) alice.get("id");
        UserSession me = signIn("13800000002", "Bob");
        myPhoto = publishPhoto(me.token, "mine");
    }

    private ListView list(android.app.Activity a) {
        return (ListView) a.findViewById(R.id.best_list_view);
    }

    /** A row's short age, and a topic's short time left, count whole years. */
    @Test
    public void shortAgesCountYears() {
        long now = System.currentTimeMillis() / 1000;
        // 800 days is about 2.19 years, so both the elapsed and the remaining form must come out
        // as 2, each with its own unit word.
        assertEquals("2 years", AppUtils.formatElapsedTime(String.valueOf(now - 800L * 86400), true));
        assertEquals("2 年", AppUtils.formatTimeUntil(String.valueOf(now + 800L * 86400), true));
    }

    @Test
    public void commentListShowsAComment() {
        call("/photo/addComment/1.0", aliceToken, "photo_id", myPhoto, "content", "great shot");
        ActivityNavigator.openCommentList(RuntimeEnvironment.getApplication());
        CommentListActivity comments = open(nextStarted());
        waitFor(() -> row(list(comments), "great shot") != null);
        row(list(comments), "great shot").performClick();
        Intent detail = nextStarted();
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(myPhoto, detail.getStringExtra("photo_id"));
    }

    @Test
    public void likesListShowsALike() {
        call("/photo/zan/1.0", aliceToken, "photo_id", myPhoto);
        ActivityNavigator.openUserZanList(RuntimeEnvironment.getApplication());
        UserZanListActivity likes = open(nextStarted());
        waitFor(() -> row(list(likes), "Alice") != null);
    }

    /** Each notice type the server sends: its row text, the photo a row tap opens (none for a follow), the avatar's profile. */
    @Test
    public void noticeRowsOpenWhatTheyName() {
        call("/setting/follow/1.0", aliceToken, "followed_id", UserSession.current().user_id);
        String mention = publishPhoto(aliceToken, "hi @Bob");
        String other = publishPhoto(aliceToken, "plain");
        call("/photo/addComment/1.0", aliceToken, "photo_id", other, "content", "look @Bob");
        // Publishing with myPhoto as the last argument yields the fourth notice, whose row opens
        // myPhoto.
        publishPhoto(aliceToken, "pk", "pk", myPhoto);
        ActivityNavigator.openNoticeList(RuntimeEnvironment.getApplication());
        NoticeListActivity notices = open(nextStarted());
        // Each pair is a notice's row text and the photo id its tap must open; for the follow
        // notice null is matched by either no started intent or one without photo_id.
        String[][] rows = {{"关注了你", null}, {"在照片下提到了你", mention}, {"在评论中提到了你", other}, {"用照片对比了您的照片", myPhoto}};
        waitFor(() -> row(list(notices), rows[3][0]) != null);
        for (String[] r : rows) {
            View row = row(list(notices), r[0]);
            row.performClick();
            // Idling the main looper runs the click's posted work, and the next started intent is
            // read directly so an empty result turns into null for the follow row.
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The row text is the assertion message, naming the notice that failed.
            assertEquals(r[0], r[1], opened == null ? null : opened.getStringExtra("photo_id"));
            row.findViewById(R.id.main_msg_notice_items_head).performClick();
            Intent profile = nextStarted();
            assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
            assertEquals(alice, profile.getStringExtra("user_id"));
        }
    }

    @Test
    public void emptyCommentListShowsTheHint() {
        ActivityNavigator.openCommentList(RuntimeEnvironment.getApplication());
        CommentListActivity comments = open(nextStarted());
        waitFor(() -> comments.findViewById(R.id.notice_hint_rl).getVisibility() == View.VISIBLE);
    }
}
