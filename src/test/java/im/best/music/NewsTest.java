/*
 * Tests the news screens: the list's likes, share popup, image popup and "more comments" link; the
 * comment box; replying to and deleting comments on the detail screen; and refused actions.
 * otherUser registers a second account that supplies a like, comments and the nickname used in
 * reply hints. The main account signs in after that setup, so each screen acts as that user. The
 * backend state is checked through call after each UI step. Rows are obtained with
 * PlayListTest.row, and gestures are built by hand from MotionEvents.
 */
package im.best.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import im.best.AppTest;
import im.best.R;
import im.best.model.UserSession;
import im.best.ui.news.activity.NewsCommentActivity;
import im.best.ui.news.activity.NewsDetailActivity;
import im.best.ui.news.activity.NewsListActivity;

public class NewsTest extends AppTest {

    /** The news list: rows, a like, a share to WeChat. */
    @Test
    public void newsList() {
        // The other account likes news 503 before the main user signs in, so the liker grid starts
        // at one and the main user's like makes it two.
        String other = otherUser();
        call("/news/zan/1.0", other, "news_id", "503");
        UserSession me = signIn("13900000001", "me");
        NewsListActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class));
        ListView list = activity.findViewById(R.id.news_list);
        // The list holds three news items; row 0 is news 503.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View row = PlayListTest.row(list, 0);
        assertEquals("Best 上线新滤镜", ((TextView) row.findViewById(R.id.news_title)).getText().toString());
        GridView likers = row.findViewById(R.id.news_zan_grid);
        assertEquals(1, likers.getAdapter().getCount());

        row.findViewById(R.id.news_zan).performClick();
        waitFor(() -> likers.getAdapter().getCount() == 2);
        // The like is confirmed on the server, not only in the grid.
        assertEquals(Boolean.TRUE, call("/news/detail/1.0", me.token, "news_id", "503").get("liked"));

        row.findViewById(R.id.news_share).performClick();
        // The share button shows a PopupWindow rather than starting an activity, so it is fetched
        // from the application shadow.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.dialog_weixin).performClick();
        Intent wechat = nextStarted();
        assertTrue(wechat.getComponent().getClassName().endsWith(".wxapi.WXEntryActivity"));
        assertTrue(wechat.getStringExtra("_wx_transaction").startsWith("webpage"));
    }

    /** A row's reply bar opens the comment box; sending closes it. */
    @Test
    public void newsComment() {
        UserSession me = signIn("13900000001", "me");
        NewsListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class));
        ListView rows = list.findViewById(R.id.news_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        // Row 1 is news 502.
        PlayListTest.row(rows, 1).findViewById(R.id.news_reply_bar).performClick();
        Intent intent = nextStarted();
        assertEquals("502", intent.getStringExtra("news_id"));
        NewsCommentActivity activity = open(intent);
        ((EditText) activity.findViewById(R.id.photo_detail_item_messagebox_et)).setText("真好看");
        click(activity, R.id.photo_detail_item_messagebox_bt);
        // Sending finishes the comment box, so the success toast and the stored comment are
        // checked after it closes.
        waitFor(activity::isFinishing);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // News 502 had no comments before, so index 0 is the one just sent.
        assertEquals("真好看", ((Map<?, ?>) comments(me, "502").get(0)).get("content"));
    }

    /** A news item with its comments: reply to another user's, delete one's own. */
    @Test
    public void newsDetail() {
        String other = otherUser();
        // This single comment makes the detail list the item plus one comment row.
        call("/news/addComment/1.0", other, "news_id", "503", "content", "不错");
        UserSession me = signIn("13900000001", "me");
        NewsDetailActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("news_id", "503").putExtra("position", 0));
        ListView list = activity.findViewById(R.id.news_detail_comment_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2); // the item + 1 comment

        tap(PlayListTest.row(list, 1), 0);
        EditText input = activity.findViewById(R.id.news_detail_comment_input);
        assertEquals("回复 @other:", input.getHint().toString());
        input.setText("同意");
        click(activity, R.id.news_detail_send);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // Index 1 is the reply, after the other user's comment; "other" is the nickname set by
        // otherUser.
        Map<?, ?> reply = (Map<?, ?>) comments(me, "503").get(1);
        assertEquals("other", reply.get("replyee"));

        // Row 2 is the main user's own reply, so the long press offers to delete it.
        tap(PlayListTest.row(list, 2), 600);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming removes the row and the comment on the server, leaving only the other user's
        // comment.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(1, comments(me, "503").size());
    }

    /** A row's image shows large over the list; "more comments" (past three) opens the item's detail. */
    @Test
    public void newsImageAndMoreComments() {
        String other = otherUser();
        // Four comments are more than the three a row shows, so the row gets a "more comments"
        // link with the count 4.
        for (int i = 0; i < 4; i++)
            call("/news/addComment/1.0", other, "news_id", "503", "content", "c" + i);
        signIn("13900000001", "me");
        NewsListActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class));
        ListView list = activity.findViewById(R.id.news_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View row = PlayListTest.row(list, 0);
        ViewGroup images = row.findViewById(R.id.news_img_rl);
        View image = null;
        // The image container may hold several children; the first with a click listener is taken
        // as the image, and the loop stops there.
        for (int i = 0; i < images.getChildCount() && image == null; i++)
            if (images.getChildAt(i).hasOnClickListeners())
                image = images.getChildAt(i);
        image.performClick();
        // The popup is shown from a posted task, so the main looper must run before it can be
        // found.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow large = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(large.isShowing());
        assertTrue(large.getContentView() instanceof ImageView);

        TextView more = row.findViewById(R.id.news_more_comment);
        assertEquals("查看全部 4条评论", more.getText().toString());
        more.performClick();
        Intent detail = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("503", detail.getStringExtra("news_id"));
    }

    /** A refused comment keeps the box open; loading past the last news page adds nothing. */
    @Test
    public void refusals() {
        signIn("13900000001", "me");
        // Commenting on news 599 is refused by the backend with a permission toast, and the box
        // must stay open.
        NewsCommentActivity box = open(new Intent(RuntimeEnvironment.getApplication(), NewsCommentActivity.class)
                .putExtra("news_id", "599").putExtra("position", 0));
        ((EditText) box.findViewById(R.id.photo_detail_item_messagebox_et)).setText("还在吗");
        click(box, R.id.photo_detail_item_messagebox_bt);
        // Any toast ends the wait; its text is then asserted exactly.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("由于用户权限设置,您不能对 TA 进行赞,评论以及操作", ShadowToast.getTextOfLatestToast());
        assertFalse(box.isFinishing());

        NewsListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class));
        ListView rows = list.findViewById(R.id.news_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        View refresh = list.findViewById(R.id.news_list_refresh);
        // A 20000 px tall layout places all three rows and the end of the list on screen, so the
        // drag below can count as reaching the bottom.
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 20000); // tall enough to show the last row
        long t = SystemClock.uptimeMillis();
        // Dragging from y 800 to 200 pulls the list up by 600 px, which starts loading the next
        // page and shows the footer. The empty page that follows removes the footer and leaves
        // three rows.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        assertEquals("loading", 1, rows.getFooterViewsCount());
        waitFor(() -> rows.getFooterViewsCount() == 0);
        assertEquals(3, rows.getAdapter().getCount());
    }

    /**
     * Registers the second account and sets its nickname to "other", which the reply hint and
     * replyee field show; returns its token.
     */
    private String otherUser() {
        String token = (String) call("/register/phone/1.0", null, "phone_number", "13900000002",
                "password", "123456", "sms_token", "0002").get("token");
        call("/person/update/1.0", token, "nickname", "other", "gender", "1");
        return token;
    }

    /**
     * Reads a news item's comment list through the main user's token.
     */
    private List<?> comments(UserSession me, String newsId) {
        return (List<?>) call("/news/commentList/1.0", me.token, "news_id", newsId).get("comments");
    }

    /** A touch held for the given milliseconds (the rows time it by the wall clock), beside the row's avatar and text. */
    private static void tap(View row, long millis) {
        long down = SystemClock.uptimeMillis();
        // Touches 4 px in from the bottom-right corner; the row must already be laid out, since
        // its width and height are 0 before layout.
        int x = row.getWidth() - 4, y = row.getHeight() - 4;
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        try {
            // A real sleep is needed because the rows measure the press by the wall clock. The UP
            // event's time, down plus millis, matches it so both clocks agree.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of sending a press of the wrong length.
            throw new AssertionError(e);
        }
        row.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, x, y, 0));
    }
}
