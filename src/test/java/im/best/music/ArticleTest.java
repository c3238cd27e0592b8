/*
 * Tests the article detail screen against backend state seeded through call. In the first test a
 * second account likes article 402 and comments on it, so the screen starts with one like and one
 * comment. The signed-in user then plays a song, likes the article, posts a comment and deletes it
 * again. Each change is checked both in the lists on screen and through the API. The second test
 * seeds 21 comments on article 401 to check that a second page of comments loads.
 */
package im.best.music;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.Map;

import im.best.AppTest;
import im.best.R;
import im.best.common.util.media.MediaManager;
import im.best.model.UserSession;
import im.best.ui.article.activity.ArticleDetailActivity;

public class ArticleTest extends AppTest {

    /** An article: body, cover, likers, its songs; like it, comment on it, delete one's own comment. */
    @Test
    public void article() {
        // Every media source reports a 30000 ms duration with no preparation delay, so
        // MediaManager can prepare and play the article's songs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Registration is called with a null token; the "token" in the reply makes later calls act
        // as this second account.
        String other = (String) call("/register/phone/1.0", null, "phone_number", "13900000002",
                "password", "123456", "sms_token", "0002").get("token");
        call("/article/zan/1.0", other, "article_id", "402");
        call("/article/addComment/1.0", other, "article_id", "402", "content", "好文");
        // The returned session's token lets the test query the API as the signed-in user.
        UserSession me = signIn("13900000001", "me");

        ArticleDetailActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("article_id", "402"));
        ListView body = activity.findViewById(R.id.article_detail_body_list);
        // Waiting for the body list to hold three entries ensures the detail has loaded before the
        // other lists are counted.
        waitFor(() -> body.getAdapter() != null && body.getAdapter().getCount() == 3);
        // Expected counts are one top song, two foot songs, one grid and one comment, which is the
        // other account's.
        assertEquals(1, count(activity, R.id.article_detail_top_music_list));
        assertEquals(2, count(activity, R.id.article_detail_foot_music_list));
        assertEquals(1, count(activity, R.id.article_detail_body_grid));
        assertEquals(1, count(activity, R.id.article_detail_comment_list));
        ImageView cover = activity.findViewById(R.id.article_detail_cover);
        waitFor(() -> cover.getDrawable() != null);

        click(activity, R.id.article_detail_play);
        waitFor(() -> MediaManager.getInstance().isPlaying());
        // The play button goes through the shared MediaManager singleton, whose current id shows
        // which song started.
        assertEquals("103", MediaManager.getInstance().getCurrentMusicId());

        click(activity, R.id.article_detail_bar_like_btn);
        TextView likes = activity.findViewById(R.id.article_detail_bar_like_count);
        // The like count goes from the other account's 1 to 2, and the API then confirms the like
        // for this user.
        waitFor(() -> "2".equals(likes.getText().toString()));
        assertEquals(Boolean.TRUE, call("/article/detail/1.0", me.token, "article_id", "402").get("liked"));

        ((EditText) activity.findViewById(R.id.photo_detail_item_messagebox_et)).setText("我也喜欢");
        click(activity, R.id.photo_detail_item_messagebox_bt);
        // The new comment joins the seeded one, giving 2 on screen and 2 on the server.
        waitFor(() -> count(activity, R.id.article_detail_comment_list) == 2);
        assertEquals(2, comments(me).size());

        ListView list = activity.findViewById(R.id.article_detail_comment_list);
        // Row 1 is the user's own comment, the second row; the remaining "好文" check below confirms
        // that it was this row that was deleted.
        PlayListTest.row(list, 1).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog's positive button performs the delete.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> count(activity, R.id.article_detail_comment_list) == 1);
        List<?> left = comments(me);
        assertEquals(1, left.size());
        assertEquals("好文", ((Map<?, ?>) left.get(0)).get("content"));
    }

    /** A long comment list loads its next page once. */
    @Test
    public void moreComments() {
        String other = (String) call("/register/phone/1.0", null, "phone_number", "13900000002",
                "password", "123456", "sms_token", "0002").get("token");
        // 21 comments is one more than the first page, which the test expects to show 20.
        for (int i = 1; i <= 21; i++)
            call("/article/addComment/1.0", other, "article_id", "401", "content", "第" + i + "条");
        signIn("13900000001", "me");
        ArticleDetailActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("article_id", "401"));
        waitFor(() -> count(activity, R.id.article_detail_comment_list) == 20);
        // The load text fetches the next page, then shows its no-more-comments text once none
        // remain.
        click(activity, R.id.article_detail_load_text);
        TextView more = activity.findViewById(R.id.article_detail_load_text);
        waitFor(() -> "没有更多评论".equals(more.getText().toString()));
        assertEquals(21, count(activity, R.id.article_detail_comment_list));
    }

    private List<?> comments(UserSession me) {
        // The article id is fixed, so this helper only serves the first test's article 402.
        return (List<?>) call("/article/commentList/1.0", me.token, "article_id", "402").get("comments");
    }

    private static int count(ArticleDetailActivity activity, int id) {
        ListAdapter adapter = ((AbsListView) activity.findViewById(id)).getAdapter();
        // Returning -1 when no adapter is set yet lets waitFor conditions simply stay false,
        // instead of failing while the list is unbound.
        return adapter == null ? -1 : adapter.getCount();
    }
}
