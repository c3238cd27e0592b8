/*
 * Robolectric tests for the invite screen's three tabs, run against the `server` that AppTest's
 * `call`, `signIn` and `publishPhoto` talk to. `otherUser` creates the other accounts a tab should
 * list, and `openInvite` builds an InviteActivity whose controller it keeps in `opened` so that
 * `closeInvites` can tear each one down after the test. `contacts` finds a tab's list by fragment
 * class, since the Weibo and phone tabs use the same view ids. Each test waits with `waitFor` for
 * loads and bus-driven updates, then checks the views, the next started intent, log lines or the
 * server's own answers. The phone test stubs the contacts provider and the SMS service before it
 * opens the activity.
 */
package im.best.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.IInterface;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import im.best.AppTest;
import im.best.R;
import im.best.model.UserSession;
import im.best.ui.common.activity.PhotoDetailActivity;
import im.best.ui.invite.activity.InviteActivity;
import im.best.ui.invite.fragment.InvitePhoneFragment;
import im.best.ui.invite.fragment.InviteWeiboFragment;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The three invite tabs: WeChat (recommended stars), Weibo friends, phone contacts. */
public class InviteTest extends AppTest {

    /** Another user who registered with the phone and set an avatar; returns the token. */
    private String otherUser(String phone, String nickname) {
        // The SMS code is the phone's last four digits, so "13800000101" registers with "0101";
        // the returned token signs every later call for this user.
        String token = (String) call("/register/phone/1.0", null, "phone_number", phone, "password", "123456",
                "sms_token", phone.substring(phone.length() - 4)).get("token");
        call("/person/update/1.0", token, "nickname", nickname);
        // The avatar upload token answer carries `uptoken` and `key`, which the form below sends
        // back to the server root with a three-byte JPEG, so the user ends up with an avatar.
        Map<String, Object> up = call("/uptoken/avatar/1.0", token);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", (String) up.get("uptoken")).addFormDataPart("key", (String) up.get("key"))
                .addFormDataPart("file", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}))
                .build();
        try {
            // The call is synchronous; closing the response releases its body, and its status is
            // not checked here.
            new OkHttpClient().newCall(new Request.Builder().url(server.base + "/").post(body).build()).execute().close();
        } catch (IOException e) {
            // A network failure fails the test at once instead of surfacing as a checked
            // exception.
            throw new AssertionError(e);
        }
        return token;
    }

    /**
     * Every InviteActivity a test opens; JUnit builds a new instance for each test, so the list
     * starts empty each time.
     */
    private final List<ActivityController<InviteActivity>> opened = new ArrayList<>();

    private InviteActivity openInvite() {
        // setup() runs create, start and resume; the controller is kept so that the activity can
        // be destroyed after the test.
        opened.add(Robolectric.buildActivity(InviteActivity.class).setup());
        return opened.get(opened.size() - 1).get();
    }

    /** The pages leave the event bus only when destroyed, as the system does at the end. */
    @After
    public void closeInvites() {
        // Destroys the activities in the order they were opened.
        for (ActivityController<InviteActivity> c : opened)
            c.pause().stop().destroy();
    }

    /** The list of the tab whose fragment is of the given class (the Weibo and phone tabs share ids). */
    private static StickyListHeadersListView contacts(InviteActivity invite, Class<?> tab) {
        // Returns the list of the first fragment of that class that has a view, or null while the
        // tab has not created its view yet, which is why the phone test waits for a non-null
        // answer.
        for (Fragment f : invite.getSupportFragmentManager().getFragments())
            if (tab.isInstance(f) && f.getView() != null)
                return f.getView().findViewById(R.id.invite_contact_list);
        return null;
    }

    private List<?> following() {
        // The signed-in user's followed users as the server reports them; the tests read a size of
        // 1 as proof that one follow click reached the server.
        return (List<?>) call("/person/concerned/1.0", UserSession.getToken()).get("following");
    }

    @Test
    public void wechatTabListsStarsToFollow() {
        // The other user publishes before the page opens, so they appear as a star with a photo
        // thumbnail; `sky` is that photo's id, checked against the detail intent at the end.
        String sky = publishPhoto(otherUser("13800000101", "星星"), "sky");
        signIn("13800000100", "阿百");
        InviteActivity invite = openInvite();
        ListView list = invite.findViewById(R.id.invite_wechat_listview);
        // the header row, then the star
        waitFor(() -> list.getChildCount() == 2);
        // Index 1 skips the header row.
        View star = list.getChildAt(1);
        assertEquals("星星", ((TextView) star.findViewById(R.id.invite_wechat_item_name)).getText().toString());
        ImageView follow = star.findViewById(R.id.invite_wechat_item_relationship);
        follow.performClick();
        // Waits on the server, not on the view, before checking the row's icon.
        waitFor(() -> following().size() == 1);
        // the answer reaches the row through the bus
        waitFor(() -> shadowOf(((ImageView) list.getChildAt(1).findViewById(R.id.invite_wechat_item_relationship)).getDrawable())
                .getCreatedFromResId() == R.drawable.circle_followed_red);
        // the star's photo thumbnail opens that photo
        waitFor(() -> list.getChildAt(1).findViewById(R.id.invite_wechat_item_picitem_img) != null);
        // Looked up again rather than reusing `star`, so the click goes to whatever view the list
        // holds at position 1 now.
        list.getChildAt(1).findViewById(R.id.invite_wechat_item_picitem_img).performClick();
        Intent detail = nextStarted();
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the photo id under "photo_id".
        assertEquals(sky, detail.getStringExtra("photo_id"));
    }

    @Test
    public void weiboTabSignsInBindsAndLoadsFriends() {
        signIn("13800000200", "阿二百");
        InviteActivity invite = openInvite();
        // Switches to the Weibo tab, whose list is then found by its fragment class.
        click(invite, R.id.invite_main_weibo);
        StickyListHeadersListView list = contacts(invite, InviteWeiboFragment.class);
        // The sign-in row is not inside the list but a sibling of it, so it is found through the
        // list's parent.
        View signInRow = ((View) list.getParent()).findViewById(R.id.invite_weibo);
        assertEquals(View.VISIBLE, signInRow.getVisibility());
        // The click signs in to Weibo and binds the account; the list gets an adapter only once
        // the friends have loaded, and by then the sign-in row is hidden.
        signInRow.performClick();
        waitFor(() -> list.getAdapter() != null);
        assertEquals(View.GONE, signInRow.getVisibility());
        // The server lists the bound accounts comma-separated: the phone from registration plus
        // the newly bound Weibo.
        assertEquals("phone,weibo", call("/person/bindStatus/1.0", UserSession.getToken()).get("bound"));

        // next time the bound account's friends load at once
        InviteActivity again = openInvite();
        StickyListHeadersListView list2 = contacts(again, InviteWeiboFragment.class);
        waitFor(() -> list2.getAdapter() != null);
        assertEquals(View.GONE, ((View) list2.getParent()).findViewById(R.id.invite_weibo).getVisibility());
    }

    @Test
    public void weiboTabFollowsJoinedFriendsAndInvitesTheOthers() {
        // Binds a Weibo access token to the other user, so that Weibo account belongs to a
        // registered user.
        call("/setting/bindWeibo/1.0", otherUser("13800000501", "老朋友"), "access_token", "5000000501.0a1b2c3d");
        signIn("13800000500", "阿五百");
        call("/setting/bindWeibo/1.0", UserSession.getToken(), "access_token", "5000000500.0a1b2c3d");
        // Gives the signed-in user's Weibo account two friends: one whose account is bound here
        // and one who has not joined.
        server.weiboFollow("5000000500", "5000000501", "微博老朋友");
        server.weiboFollow("5000000500", "5000000502", "微博新朋友");
        InviteActivity invite = openInvite();
        click(invite, R.id.invite_main_weibo);
        StickyListHeadersListView list = contacts(invite, InviteWeiboFragment.class);
        // Two rows: the joined friend first, then the one to invite.
        waitFor(() -> list.getAdapter() != null && list.getListChildCount() == 2);

        View joined = list.getListChildAt(0);
        // A joined friend shows the app nickname with the Weibo name in full-width parentheses.
        assertEquals("老朋友（微博老朋友）", ((TextView) joined.findViewById(R.id.invite_contact_item_name)).getText().toString());
        // On a joined row the picture follows; on the other row the text view invites.
        joined.findViewById(R.id.invite_contact_item_relationship_pic).performClick();
        waitFor(() -> following().size() == 1);

        assertEquals("微博新朋友", ((TextView) list.getListChildAt(1).findViewById(R.id.invite_contact_item_name)).getText().toString());
        list.getListChildAt(1).findViewById(R.id.invite_contact_item_relationship).performClick();
        // The Weibo invite is observed through its log line under the tag "Weibo".
        waitFor(() -> !ShadowLog.getLogsForTag("Weibo").isEmpty());
        // The post mentions the friend's Weibo name and carries the server's download link.
        assertTrue(ShadowLog.getLogsForTag("Weibo").get(0).msg.startsWith("posted: @微博新朋友 " + server.base + "/download"));
    }

    @Test
    public void contactsWithoutPermission() {
        signIn("13800000400", "阿四百");
        InviteActivity invite = openInvite();
        click(invite, R.id.invite_main_phone);
        // With no contacts permission granted, opening the phone tab shows this dialog instead of
        // the list.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户通讯录权限尚未开启", shadowOf(dialog).getMessage().toString());
        // 去开启: the app's page of the system settings
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button opens this app's page in the system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
    }

    /** The phone's SMS service (Robolectric has none): subscription 1, every other answer empty. */
    @SuppressWarnings("unchecked")
    private static void smsService() throws ClassNotFoundException {
        // ISms is an internal interface, so it is loaded by name.
        Class<?> sms = Class.forName("com.android.internal.telephony.ISms");
        Binder binder = new Binder();
        // Every call on the proxy returns the one Binder for asBinder, 1 for an int method, false
        // for a boolean one and null otherwise.
        Object service = Proxy.newProxyInstance(sms.getClassLoader(), new Class<?>[]{sms}, (p, m, a) ->
                m.getName().equals("asBinder") ? binder : m.getReturnType() == int.class ? (Object) 1
                        : m.getReturnType() == boolean.class ? (Object) false : null);
        // Registered as "isms" so that SmsManager finds it when the invite is sent.
        ShadowServiceManager.addBinderService("isms", (Class<? extends IInterface>) sms, (IInterface) service);
    }

    @Test
    public void phoneTabFollowsJoinedContactsAndInvitesTheOthers() throws Exception {
        // A registered user whose phone matches the first contact below.
        otherUser("13800000301", "老友");
        signIn("13800000300", "阿三百");
        // With both permissions granted the tab loads contacts instead of showing the permission
        // dialog, and the invite can send an SMS.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.SEND_SMS);
        // Every query on the contacts authority gets the same two rows, whatever the uri,
        // projection or selection.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] c, String s, String[] a, String o) {
                MatrixCursor rows = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_ID, Phone.CONTACT_ID});
                // The number is stored with spaces, so matching it to the registered "13800000301"
                // needs the spaces dropped; the second number carries the +86 prefix.
                rows.addRow(new Object[]{"老友", "138 0000 0301", 0, 1});
                rows.addRow(new Object[]{"邻居", "+8613900000302", 0, 2});
                return rows;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues v) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        smsService();
        InviteActivity invite = openInvite();
        click(invite, R.id.invite_main_phone);
        // The phone fragment's view may not exist yet right after the tab click.
        waitFor(() -> contacts(invite, InvitePhoneFragment.class) != null);
        StickyListHeadersListView list = contacts(invite, InvitePhoneFragment.class);
        waitFor(() -> list.getAdapter() != null && list.getListChildCount() == 2);

        View joined = list.getListChildAt(0);
        // The phone tab puts the contact's name in ASCII parentheses after the app nickname.
        assertEquals("老友(老友)", ((TextView) joined.findViewById(R.id.invite_contact_item_name)).getText().toString());
        joined.findViewById(R.id.invite_contact_item_relationship_pic).performClick();
        waitFor(() -> following().size() == 1);
        // Here the followed picture is circle_followed, not the red one the WeChat tab uses.
        waitFor(() -> shadowOf(((ImageView) list.getListChildAt(0).findViewById(R.id.invite_contact_item_relationship_pic)).getDrawable())
                .getCreatedFromResId() == R.drawable.circle_followed);

        list.getListChildAt(1).findViewById(R.id.invite_contact_item_relationship).performClick();
        waitFor(() -> "邀请短信已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The invite went to the second contact with its country code removed: "+8613900000302"
        // became "13900000302".
        assertEquals("13900000302", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
    }
}
