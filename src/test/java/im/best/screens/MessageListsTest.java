package im.best.screens;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import im.best.R;
import im.best.common.util.ActivityNavigator;
import im.best.model.UserSession;
import im.best.ui.common.activity.PhotoDetailActivity;
import im.best.ui.message.activity.CommentListActivity;
import im.best.ui.message.activity.NoticeListActivity;
import im.best.ui.message.activity.UserZanListActivity;

/** The message lists show what another user did: a comment, a like, a follow. */
public class MessageListsTest extends Screens {
    private String aliceToken;
    private String myPhoto;

    @Before
    public void users() {
        Map<String, Object> alice = register("13800000001", "Alice");
        aliceToken = (String) alice.get("token");
        UserSession me = signIn("13800000002", "Bob");
        myPhoto = publishPhoto(me.token, "mine");
    }

    private ListView list(android.app.Activity a) {
        return (ListView) a.findViewById(R.id.best_list_view);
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

    @Test
    public void noticeListShowsAFollow() {
        call("/setting/follow/1.0", aliceToken, "followed_id", UserSession.current().user_id);
        ActivityNavigator.openNoticeList(RuntimeEnvironment.getApplication());
        NoticeListActivity notices = open(nextStarted());
        waitFor(() -> row(list(notices), "Alice") != null);
    }

    @Test
    public void emptyCommentListShowsTheHint() {
        ActivityNavigator.openCommentList(RuntimeEnvironment.getApplication());
        CommentListActivity comments = open(nextStarted());
        waitFor(() -> comments.findViewById(R.id.notice_hint_rl).getVisibility() == View.VISIBLE);
    }
}
