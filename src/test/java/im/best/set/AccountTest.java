/*
 * Tests the account screen reached from settings, where phone, WeChat and Weibo sign-in are bound
 * to or unbound from the current account. Each test opens it through openAccounts, flips
 * SwitchButtons with toggle, waits for the app's requests to settle and then asks the server
 * through bound() which ways are bound. Sessions come either from signIn (phone) or are built by
 * hand from a direct Weibo login call, so a test can start signed in by Weibo without a phone.
 */
package im.best.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import im.best.AppTest;
import im.best.R;
import im.best.model.UserSession;
import im.best.ui.set.activity.SetActivity;
import im.best.ui.set.activity.UserAccountActivity;

/** Binding and unbinding the ways to sign in: phone (with the SMS code), WeChat, Weibo. */
public class AccountTest extends AppTest {
    /**
     * Weibo access tokens are built as this uid plus a suffix such as ".t1"; each test uses its
     * own suffix.
     */
    static final String WEIBO_UID = "5000000123";

    @Before
    public void weiboUser() {
        // the Weibo account that the stand-in's sign-in answers with on this phone
        RuntimeEnvironment.getApplication().getSharedPreferences("weibo_standin", Context.MODE_PRIVATE)
                .edit().putString("uid", WEIBO_UID).commit();
    }

    private UserAccountActivity openAccounts() {
        SetActivity set = open(new Intent(RuntimeEnvironment.getApplication(), SetActivity.class));
        // Going through SetActivity's bind item also checks that the item starts the account
        // screen.
        click(set, R.id.set_bind_item);
        return open(nextStarted());
    }

    /**
     * performClick flips the switch as a tap does and runs its listeners; the button is returned
     * so callers can poll isChecked.
     */
    private static SwitchButton toggle(Activity activity, int id) {
        SwitchButton button = activity.findViewById(id);
        button.performClick();
        return button;
    }

    private String bound() {
        // A comma-separated list in a fixed order, e.g. "phone,weixin,weibo", "phone,weibo" or
        // just "weibo".
        return (String) call("/person/bindStatus/1.0", UserSession.getToken()).get("bound");
    }

    @Test
    public void bindAndUnbindWeiboAndWechat() {
        signIn("13800000003", "阿三");
        UserAccountActivity accounts = openAccounts();
        SwitchButton phone = accounts.findViewById(R.id.set_bound_phone_switch);
        // Signed in by phone, so the phone switch starts checked.
        assertTrue(phone.isChecked());

        SwitchButton weibo = toggle(accounts, R.id.set_bound_weibo_switch);
        waitFor(weibo::isChecked);
        SwitchButton weixin = toggle(accounts, R.id.set_bound_weixin_switch);
        open(nextStarted()); // WeChat answers through the app's WXEntryActivity
        waitFor(weixin::isChecked);
        // Both binds done, the server lists all three ways.
        assertEquals("phone,weixin,weibo", bound());

        toggle(accounts, R.id.set_bound_weibo_switch);
        waitFor(() -> "phone,weixin".equals(bound()));
        // After unbinding Weibo the server list drops it, and the switch ends unchecked.
        assertFalse(weibo.isChecked());
    }

    @Test
    public void bindPhoneWithSmsCode() {
        // A Weibo login made on the server directly; its id and token then become the app's
        // session by hand, so the account has Weibo but no phone.
        Map<String, Object> login = call("/login/weibo/1.0", null, "access_token", WEIBO_UID + ".t1");
        UserSession session = new UserSession();
        session.user_id = String.valueOf(login.get("id"));
        session.token = (String) login.get("token");
        session.nickname = "微博客";
        UserSession.current(session);
        UserAccountActivity accounts = openAccounts();
        // Weibo is the way this session signed in with, so its switch is disabled.
        assertFalse(accounts.findViewById(R.id.set_bound_weibo_switch).isEnabled());

        toggle(accounts, R.id.set_bound_phone_switch);
        Intent bindIntent = nextStarted();
        Activity bind = open(bindIntent);
        ((EditText) bind.findViewById(R.id.bind_phone_id)).setText("13800000033");
        click(bind, R.id.bind_phone_smsbt);
        waitFor(() -> "验证码已发送 请注意查收!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.bind_phone_sms)).setText("0033");
        ((EditText) bind.findViewById(R.id.bind_phone_pw)).setText("secret");
        // The SMS code "0033" is the number's last four digits, the same rule register uses for
        // its sms_token.
        click(bind, R.id.bind_phone_next);
        waitFor(bind::isFinishing);
        // Robolectric doesn't hand a finished activity's result back by itself, so the bind
        // screen's result code and intent are delivered to the account screen here.
        shadowOf(accounts).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        waitFor(((SwitchButton) accounts.findViewById(R.id.set_bound_phone_switch))::isChecked);
        assertEquals("phone,weibo", bound());
    }

    @Test
    public void refusedWeiboBindAndTheWaySignedInWith() {
        // An earlier Weibo login with ".t0" gives this Weibo uid an account of its own, so binding
        // it to another account is refused.
        call("/login/weibo/1.0", null, "access_token", WEIBO_UID + ".t0"); // this Weibo already has an account
        signIn("13800000004", "阿四");
        UserAccountActivity accounts = openAccounts();
        // the way the user signed in with can't be unbound
        assertFalse(accounts.findViewById(R.id.set_bound_phone_switch).isEnabled());
        SwitchButton weibo = toggle(accounts, R.id.set_bound_weibo_switch);
        waitFor(() -> "微博账号已绑定".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the switch falls back to unchecked and the server still lists only
        // phone.
        assertFalse(weibo.isChecked());
        assertEquals("phone", bound());
    }

    @Test
    public void refusedPhoneBind() {
        signIn("13800000005", "阿五");
        // The ".t2" Weibo account becomes current after the phone sign-in, so 13800000005 already
        // belongs to another account.
        Map<String, Object> login = call("/login/weibo/1.0", null, "access_token", WEIBO_UID + ".t2");
        UserSession session = new UserSession();
        session.user_id = String.valueOf(login.get("id"));
        session.token = (String) login.get("token");
        session.nickname = "微博客";
        UserSession.current(session);
        UserAccountActivity accounts = openAccounts();
        toggle(accounts, R.id.set_bound_phone_switch);
        Intent bindIntent = nextStarted();
        Activity bind = open(bindIntent);
        EditText number = bind.findViewById(R.id.bind_phone_id);
        number.setText("13800000005");
        click(bind, R.id.bind_phone_smsbt);
        // Requesting a code for a number that is already bound is refused with this toast.
        waitFor(() -> "该手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));

        number.setText("13800000055");
        ((EditText) bind.findViewById(R.id.bind_phone_sms)).setText("9999");
        ((EditText) bind.findViewById(R.id.bind_phone_pw)).setText("secret");
        // "9999" is not 13800000055's last four digits ("0055"), so the server refuses this bind.
        click(bind, R.id.bind_phone_next);
        waitFor(bind::isFinishing);
        shadowOf(accounts).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        // There is nothing to poll for, so the main looper is run once to let the delivered result
        // be handled before the negative checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(((SwitchButton) accounts.findViewById(R.id.set_bound_phone_switch)).isChecked());
        assertEquals("weibo", bound());
    }
}
