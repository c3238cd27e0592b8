/*
 * Robolectric tests of the sign-in paths: the splash decision, phone and password login,
 * registration and password reset with the SMS code, WeChat and Weibo sign-in, the new-user
 * profile, and the error cases. Each test opens a screen, types into its fields by id, clicks, and
 * then checks the next started activity, the current UserSession, the latest toast or the server's
 * answers through `call`. Results arrive from network threads, so `handedOn` and `waitFor` wait
 * both for the next intent and for the screen to finish before asserting. The server's SMS code is
 * a phone's last four digits, which is why the tests type "1234" for PHONE.
 */
package im.best.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import im.best.AppTest;
import im.best.R;
import im.best.model.UserSession;
import im.best.ui.camera.activity.Camera2Activity;
import im.best.ui.common.activity.NewUserFollowActivity;
import im.best.ui.login.activity.LoginActivity;
import im.best.ui.login.activity.SetLoginInfoActivity;
import im.best.ui.login.activity.StartActivity;
import im.best.ui.mainview.activity.MainViewActivity;
import im.best.wxapi.WXEntryActivity;

/** The login jobs: splash, phone login, register and reset with the SMS code, WeChat, Weibo, new-user profile. */
public class LoginTest extends AppTest {
    /**
     * Its last four digits, "1234", are the SMS code the tests type.
     */
    private static final String PHONE = "13800001234";

    private static LoginActivity openLogin() {
        return open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String started(Intent intent) {
        // The class name of an explicit intent's target.
        return intent.getComponent().getClassName();
    }

    /**
     * The screen that from starts as it closes (both from a network thread): waits for the finish
     * too, so that nothing of it reaches the next test.
     */
    private static String handedOn(Activity from) {
        // The next start is taken first, then the wait for the finish; this keeps a screen that is
        // still closing from leaking into the next test.
        Intent next = nextStarted();
        waitFor(from::isFinishing);
        return started(next);
    }

    /** A user that registered earlier (password 123456). */
    private String registered(String phone) {
        // Registers straight through the server with the last four digits as the SMS code, e.g.
        // "13800001234" with "1234".
        Map<String, Object> reg = call("/register/phone/1.0", null, "phone_number", phone, "password", "123456",
                "sms_token", phone.substring(phone.length() - 4));
        return (String) reg.get("token");
    }

    /** Login step: phone + password, next. */
    private static LoginActivity login(String phone, String password) {
        LoginActivity a = openLogin();
        // The first click moves from the start page to the login step whose fields are typed next.
        click(a, R.id.login_main_login);
        type(a, R.id.login_loginv1_id, phone);
        type(a, R.id.login_loginv1_pw, password);
        click(a, R.id.login_loginv1_next);
        return a;
    }

    /** Register: phone step, then the code step once the SMS code is sent. */
    private static LoginActivity registerStep(String phone) {
        LoginActivity a = openLogin();
        click(a, R.id.login_main_register);
        type(a, R.id.login_insert_id, phone);
        click(a, R.id.login_insert_next);
        return a;
    }

    private static void waitCodeStep(Activity a, String phone) {
        // The code step shows the phone number only once the code has been requested, so waiting
        // on it proves that step was reached.
        waitFor(() -> phone.equals(((TextView) a.findViewById(R.id.phone_number)).getText().toString()));
    }

    @Test
    public void splashHandsOn() {
        // With no session, the splash hands on to login.
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), started(nextStarted()));

        UserSession session = signIn(PHONE, "alice");
        // A session with an avatar set sends the splash to the main view instead.
        session.avatar = "a1";
        UserSession.current(session);
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(MainViewActivity.class.getName(), started(nextStarted()));
    }

    @Test
    public void phonePasswordLogin() {
        registered(PHONE);
        LoginActivity a = login(PHONE, "123456");
        assertEquals(MainViewActivity.class.getName(), handedOn(a));
        UserSession session = UserSession.current();
        // The server accepts the token the login stored in the session.
        assertEquals(true, call("/person/detail/1.0", session.token).get("ok"));
    }

    @Test
    public void registerWithSmsCode() {
        LoginActivity a = registerStep(PHONE);
        waitCodeStep(a, PHONE);
        type(a, R.id.login_code_sms, "1234");
        type(a, R.id.login_code_pw, "secret1");
        click(a, R.id.login_code_next);
        // The register step hands on to the profile screen, with the same finish wait as handedOn.
        Intent next = nextStarted();
        waitFor(a::isFinishing);
        assertEquals(SetLoginInfoActivity.class.getName(), started(next));
        // status 1 tells the profile screen it follows a registration.
        assertEquals(1, next.getIntExtra("status", 0));
        // The registration reached the server.
        assertEquals(true, call("/register/verifyPhoneExist/1.0", null, "phone_number", PHONE).get("exists"));
        assertNotNull(UserSession.current().token);
    }

    @Test
    public void resetPasswordWithSmsCode() {
        registered(PHONE);
        LoginActivity a = openLogin();
        click(a, R.id.login_main_login);
        type(a, R.id.login_loginv1_id, PHONE);
        // The forgot-password link carries the typed phone into the reset step's field.
        click(a, R.id.login_loginv1_forget);
        assertEquals(PHONE, ((TextView) a.findViewById(R.id.login_forget_id)).getText().toString());
        click(a, R.id.login_forget_next);
        waitCodeStep(a, PHONE);
        type(a, R.id.login_code_sms, "1234");
        type(a, R.id.login_code_pw, "newpass");
        click(a, R.id.login_code_next);
        assertEquals(MainViewActivity.class.getName(), handedOn(a));

        // Logging in again with the new password proves the reset reached the server.
        UserSession.logout();
        assertEquals(MainViewActivity.class.getName(), handedOn(login(PHONE, "newpass")));
    }

    @Test
    public void weChatSignIn() {
        LoginActivity a = openLogin();
        click(a, R.id.login_main_login);
        click(a, R.id.login_loginv1_weixin_btn);
        // The WeChat button starts WXEntryActivity; opening it completes the sign-in and hands the
        // login screen on to the main view.
        Intent wx = nextStarted();
        assertEquals(WXEntryActivity.class.getName(), started(wx));
        Activity entry = open(wx);
        assertEquals(MainViewActivity.class.getName(), handedOn(a));
        // The WeChat entry screen closes itself once it has passed the answer on.
        assertTrue(entry.isFinishing());
        // The server records how the user logged in.
        assertEquals("weixin", call("/person/bindStatus/1.0", UserSession.current().token).get("login"));
    }

    @Test
    public void weiboSignIn() {
        LoginActivity a = openLogin();
        click(a, R.id.login_main_login);
        click(a, R.id.login_loginv1_weibo_btn);
        // The Weibo sign-in finishes with no screen for the test to open in between.
        assertEquals(MainViewActivity.class.getName(), handedOn(a));
        assertEquals("weibo", call("/person/bindStatus/1.0", UserSession.current().token).get("login"));
    }

    @Test
    public void newUserProfile() {
        String token = registered(PHONE);
        // A session holding only the token, as a fresh registration leaves it.
        UserSession session = new UserSession();
        session.token = token;
        UserSession.current(session);
        SetLoginInfoActivity a = open(new Intent(RuntimeEnvironment.getApplication(), SetLoginInfoActivity.class)
                .putExtra("status", 1));
        type(a, R.id.set_login_info_name, "bob");
        // The female choice is stored as gender 2, checked at the end.
        click(a, R.id.user_set_info_gender_female_rl);
        // the avatar: the camera (caller 2) hands its picture back
        ImageView avatar = (ImageView) a.findViewById(R.id.set_login_info_avatar);
        Drawable placeholder = avatar.getDrawable();
        click(a, R.id.set_login_info_avatar);
        Intent camera = nextStarted();
        assertEquals(Camera2Activity.class.getName(), started(camera));
        // The camera is told its caller is 2; the same number is the request code of the result
        // below.
        assertEquals(2, camera.getIntExtra("caller", 0));
        // The camera needs this permission to store its picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera2Activity cam = Robolectric.buildActivity(Camera2Activity.class, camera).setup().get();
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Hands the camera a 300 by 300 red picture as if it had just taken it.
        cam.takePreviewBitmap(0, photo);
        // Delivers the camera's result with request code 2 and no data; the profile screen then
        // loads the stored picture.
        shadowOf(a).receiveResult(camera, 2, null);
        // An identity comparison: any new drawable means the picture arrived.
        waitFor(() -> avatar.getDrawable() != placeholder);
        click(a, R.id.set_login_info_save);
        assertEquals(NewUserFollowActivity.class.getName(), handedOn(a));
        Map<String, Object> me = call("/person/detail/1.0", token);
        assertEquals("bob", me.get("nickname"));
        assertEquals(2, me.get("gender"));
        // The upload gave the user an avatar.
        assertFalse(String.valueOf(me.get("avatar")).isEmpty());
    }

    @Test
    public void wrongPasswordShowsMessageAndKeepsNoSession() {
        registered(PHONE);
        LoginActivity a = login(PHONE, "wrong-pw");
        waitFor(() -> "账号密码有误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login clears the password field and leaves the button enabled for another try.
        assertEquals("", ((android.widget.EditText) a.findViewById(R.id.login_loginv1_pw)).getText().toString());
        assertNull(UserSession.current());
        assertTrue(a.findViewById(R.id.login_loginv1_next).isEnabled());
        // No screen was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreRefused() {
        // An empty account is refused before any network call, so the toast can be checked at
        // once.
        login("", "123456");
        assertEquals("请输入正确的账号信息", ShadowToast.getTextOfLatestToast());
        LoginActivity a = registerStep(PHONE);
        waitCodeStep(a, PHONE);
        type(a, R.id.login_code_sms, "1234");
        // An empty password is refused at the code step.
        click(a, R.id.login_code_next);
        assertTrue(ShadowToast.showedToast("密码不能为空"));
        // The refused step registered nothing.
        assertEquals(false, call("/register/verifyPhoneExist/1.0", null, "phone_number", PHONE).get("exists"));
    }

    @Test
    public void deadTokenLogsOut() {
        UserSession session = new UserSession();
        session.user_id = "9";
        // A token the server does not know.
        session.token = "dead";
        session.nickname = "carol";
        session.avatar = "a1";
        UserSession.current(session);
        SetLoginInfoActivity a = open(new Intent(RuntimeEnvironment.getApplication(), SetLoginInfoActivity.class));
        click(a, R.id.set_login_info_save);
        Intent next = nextStarted();
        waitFor(a::isFinishing);
        assertEquals(LoginActivity.class.getName(), started(next));
        // errorCode "1" sends the user back to login, and the login screen turns it into the toast
        // checked below.
        assertEquals("1", next.getStringExtra("errorCode"));
        // The session was cleared.
        assertNull(UserSession.current());
        open(next);
        assertEquals("异地登陆", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerRefusesExistingPhoneAndWrongCode() {
        registered(PHONE);
        LoginActivity first = registerStep(PHONE);
        // The phone step refuses a phone that is already registered.
        waitFor(() -> "该账号已存在 请直接登录!".equals(ShadowToast.getTextOfLatestToast()));
        // The code step was never reached, so its phone label stays empty.
        assertEquals("", ((TextView) first.findViewById(R.id.phone_number)).getText().toString());

        String other = "13900005678";
        LoginActivity a = registerStep(other);
        waitCodeStep(a, other);
        // "0000" is not the code for this phone, whose code would be "5678".
        type(a, R.id.login_code_sms, "0000");
        type(a, R.id.login_code_pw, "secret1");
        click(a, R.id.login_code_next);
        // There is no event to wait on for a refusal, so the test waits 1.5 seconds of wall time
        // to let a late success show before checking.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(UserSession.current());
        assertEquals(false, call("/register/verifyPhoneExist/1.0", null, "phone_number", other).get("exists"));
    }
}
