/*
 * Exercises the photo detail screen as Bob viewing Alice's photo, which setup publishes with one
 * comment by Alice before opening it and waiting for that comment's row. Actions happen on the
 * screen and are checked through the commentList and photo detail server calls, so comment indices
 * count Alice's comment as 0. The send helper types a text, clicks send and waits for a new
 * success toast, which the following steps depend on.
 */
package im.best.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import im.best.R;
import im.best.common.util.ActivityNavigator;
import im.best.model.UserSession;
import im.best.ui.common.activity.PhotoDetailActivity;
import im.best.ui.common.activity.ZanListActivity;

/** Photo detail: the photo with its comments, like, likers, comment, reply, delete and share. */
public class PhotoDetailTest extends Screens {
    private Map<String, Object> alice;
    private String photoId;
    private UserSession me;
    private PhotoDetailActivity detail;

    @Before
    public void openPhoto() {
        alice = register("13800000001", "Alice");
        photoId = publishPhoto((String) alice.get("token"), "sunset");
        call("/photo/addComment/1.0", (String) alice.get("token"), "photo_id", photoId, "content", "nice view");
        me = signIn("13800000002", "Bob");
        ActivityNavigator.openPhotoDetail(RuntimeEnvironment.getApplication(), photoId);
        detail = open(nextStarted());
        waitFor(() -> row(list(), "nice view") != null);
    }

    private ListView list() {
        return (ListView) detail.findViewById(R.id.photodetail_list);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> comments() {
        return (List<Map<String, Object>>) call("/photo/commentList/1.0", me.token, "photo_id", photoId).get("comments");
    }

    private void send(String text) {
        // Counting toasts first keeps an earlier success toast with the same text from satisfying
        // the wait.
        int toasts = ShadowToast.shownToastCount();
        ((EditText) detail.findViewById(R.id.photo_detail_item_messagebox_et)).setText(text);
        click(detail, R.id.photo_detail_item_messagebox_bt);
        waitFor(() -> ShadowToast.shownToastCount() > toasts && "回复成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsPhotoAndComments() {
        assertNotNull(findText(list(), "Alice"));
        assertNotNull(findText(list(), "sunset"));
        assertNull("a plain comment shows no reply prefix", findText(row(list(), "nice view"), "回复"));
    }

    @Test
    public void like() {
        detail.findViewById(R.id.main_pic_items_like_rl).performClick();
        waitFor(() -> Boolean.TRUE.equals(((Map<?, ?>) call("/photo/detail/1.0", me.token, "photo_id", photoId).get("info")).get("liked")));
    }

    @Test
    public void comment() {
        send("lovely");
        assertEquals("lovely", comments().get(1).get("content"));
        waitFor(() -> row(list(), "lovely") != null);
    }

    @Test
    public void replyToComment() {
        // A zero-length touch on a comment row picks its author as reply target, as the hint then
        // shows; 300 is used below for the long press.
        touch(row(list(), "nice view"), 0);
        assertEquals("回复 Alice:", ((EditText) detail.findViewById(R.id.photo_detail_item_messagebox_et)).getHint().toString());
        send("thanks");
        assertEquals("Alice", comments().get(1).get("replyee"));
        // The list shows a reply as the prefix, @ and the replyee, a colon and the text, while the
        // server returns the replyee as its own field.
        waitFor(() -> row(list(), "回复 @Alice: thanks") != null);
        send("plain again");
        // Sending again without picking a row must clear the reply target the touch set.
        assertNull("a comment after a reply is no reply", comments().get(2).get("replyee"));
    }

    @Test
    public void deleteOwnCommentByLongPressThenCommentAgain() {
        send("oops");
        waitFor(() -> row(list(), "oops") != null);
        // A long press on Bob's own comment opens a dialog whose positive button deletes it.
        touch(row(list(), "oops"), 300);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One comment left means only Alice's setup comment remains.
        waitFor(() -> comments().size() == 1 && row(list(), "oops") == null);
        send("after delete");
        assertEquals("after delete", comments().get(1).get("content"));
    }

    /** A refresh or comment that fails (no network), or a refresh the server refuses, ends its request: the spinner stops and the next comment goes out. */
    @Test
    public void failedRequestsEndTheirState() {
        SwipeRefreshLayout refresh = detail.findViewById(R.id.photodetail_refresh);
        offline(() -> {
            // The spinner is set by hand because onRefresh is called directly rather than through
            // a swipe.
            refresh.setRefreshing(true);
            detail.onRefresh();
            ((EditText) detail.findViewById(R.id.photo_detail_item_messagebox_et)).setText("lost");
            click(detail, R.id.photo_detail_item_messagebox_bt);
        });
        assertFalse(refresh.isRefreshing());
        send("lovely");

        call("/photo/remove/1.0", (String) alice.get("token"), "photo_id", photoId);
        refresh.setRefreshing(true);
        detail.onRefresh();
        waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void likersListPagesThePhotosLikers() {
        for (int i = 0; i < 21; i++)
            call("/photo/zan/1.0", (String) register("139000000" + (10 + i), "Fan" + i).get("token"), "photo_id", photoId);
        // The screen is opened again so it loads the likes made after setup.
        ActivityNavigator.openPhotoDetail(RuntimeEnvironment.getApplication(), photoId);
        detail = open(nextStarted());
        GridView likers = (GridView) detail.findViewById(R.id.main_pic_items_grid);
        // The detail grid shows 10 likers, and the tenth opens the full list.
        waitFor(() -> likers.getChildCount() == 10);
        likers.getChildAt(9).performClick();
        ZanListActivity zanList = open(nextStarted());
        ListView list = (ListView) zanList.findViewById(R.id.followdetail_list);
        waitFor(() -> row(list, "Fan20") != null);
        assertNull("the first page holds the 20 newest likers", row(list, "Fan0"));
        // a page that fails (no network) is no end of the list
        offline(() -> {
            // Selecting the last row puts the list at its end, so the drag asks for the next page.
            list.setSelection(list.getCount() - 1);
            dragUp(zanList.findViewById(R.id.followdetail_refresh));
        });
        assertFalse(ShadowToast.showedToast("没有更多咯~"));
        // The drag is repeated inside the wait until the second page brings Fan0.
        waitFor(() -> {
            dragUp(zanList.findViewById(R.id.followdetail_refresh));
            return row(list, "Fan0") != null;
        });
    }

    @Test
    public void share() {
        detail.findViewById(R.id.main_pic_items_set).performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.dialog_weixin).performClick();
        Intent wechat = nextStarted();
        // Share opens a popup whose WeChat entry must start an activity ending in
        // wxapi.WXEntryActivity.
        assertTrue(wechat.getComponent().getClassName().endsWith("wxapi.WXEntryActivity"));
    }
}
