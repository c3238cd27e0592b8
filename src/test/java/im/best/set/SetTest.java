package im.best.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import im.best.AppTest;
import im.best.R;
import im.best.common.util.AppUtils;
import im.best.model.Storage.AccountStore;
import im.best.model.UserSession;
import im.best.ui.login.activity.LoginActivity;
import im.best.ui.set.activity.FeedBackActivity;
import im.best.ui.set.activity.SetActivity;
import im.best.ui.set.activity.WebViewActivity;

/** The settings screen's own items: clear cache, keep photos, web pages, feedback, log out. */
public class SetTest extends AppTest {

    private SetActivity openSettings() {
        signIn("13800000001", "阿一");
        return open(new Intent(RuntimeEnvironment.getApplication(), SetActivity.class));
    }

    private static void confirm() {
        // Takes the most recently shown dialog, so callers must click the item that opens it just
        // before.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void clearCache() {
        SetActivity set = openSettings();
        click(set, R.id.set_recycler_item);
        confirm();
        // Clearing finishes asynchronously; its toast is polled for.
        waitFor(() -> "缓存清理成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void keepPhotos() {
        SetActivity set = openSettings();
        SwitchButton keep = set.findViewById(R.id.set_item_switch);
        assertFalse(keep.isChecked());
        keep.performClick();
        // The switch writes the stored account at once, so the value is read right after the click
        // without waiting.
        assertEquals(1, AccountStore.fetchCurrent().photo_keep_switch);
        // A fresh SetActivity must read the saved setting back and show the switch checked.
        SetActivity again = open(new Intent(set, SetActivity.class));
        assertTrue(((SwitchButton) again.findViewById(R.id.set_item_switch)).isChecked());
    }

    @Test
    public void webPagesAndTheirBridge() {
        SetActivity set = openSettings();
        click(set, R.id.set_about_item);
        assertEquals("file:///android_asset/html/user_agreement.html", nextStarted().getStringExtra("url"));
        // Instagram import: the server says whether its page may open
        click(set, R.id.set_ins_item);
        Intent page = nextStarted();
        WebViewActivity web = open(page);
        WebView view = web.findViewById(R.id.webView);
        // The Instagram page loads the CDN address with the session token and v=2.0 as query
        // parameters.
        assertEquals(AppUtils.getCdnUrl() + "?token=" + UserSession.getToken() + "&v=2.0", shadowOf(view).getLastLoadedUrl());
        // the page asks the app for a message, then to close
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "bestapp://hud?message=%E5%B7%B2%E4%BF%9D%E5%AD%98&duration=1");
        // The message parameter arrives URL-encoded and is shown decoded as the toast.
        waitFor(() -> "已保存".equals(ShadowToast.getTextOfLatestToast()));
        // The view stays disabled while the message shows and is enabled again once duration has
        // passed.
        assertFalse(view.isEnabled());
        waitFor(view::isEnabled);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "bestapp://back");
        waitFor(web::isFinishing);
        // Closing the page leaves this as the latest toast.
        assertEquals("正在导入Instagram...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedback() {
        SetActivity set = openSettings();
        click(set, R.id.set_feedback_item);
        FeedBackActivity feedback = open(nextStarted());
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("多些歌");
        ((EditText) feedback.findViewById(R.id.feedback_email)).setText("a@b.c");
        click(feedback, R.id.feedback_send);
        // The toast is shown at once, before the request finishes, so only the server side is
        // polled.
        assertEquals("谢谢您宝贵的建议，我们将尽快改善", ShadowToast.getTextOfLatestToast());
        waitFor(() -> server.feedback().size() == 1);
        assertEquals("多些歌", server.feedback().get(0).get("content"));
    }

    @Test
    public void emptyFeedbackIsNotSent() throws InterruptedException {
        SetActivity set = openSettings();
        click(set, R.id.set_feedback_item);
        FeedBackActivity feedback = open(nextStarted());
        ((EditText) feedback.findViewById(R.id.feedback_email)).setText("a@b.c");
        click(feedback, R.id.feedback_send);
        // The sleep plus a condition that holds at once gives queued work the chance to run, so a
        // toast or request would appear before the negatives are checked.
        Thread.sleep(300);
        waitFor(() -> true);
        // Without content nothing is shown and nothing reaches the server.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedback().isEmpty());
    }

    @Test
    public void logOut() {
        SetActivity set = openSettings();
        click(set, R.id.user_set_main_endview_bt);
        confirm();
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(set.isFinishing());
        assertNull(UserSession.current());
        // Logging out clears both the in-memory session and the stored account.
        assertNull(AccountStore.fetchCurrent());
    }
}
