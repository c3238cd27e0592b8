/*
 * Holds the logged-in user's profile, token and messaging account, with one process-wide current
 * session cached in a static field and persisted through AccountStore. current(null) returns the
 * cached session, loading it from AccountStore when none is cached. current(session) replaces the
 * cache and saves it, so the static setters read the current session, change fields and pass it
 * back. The check methods open SetLoginInfoActivity when the nickname is empty or equals one fixed
 * value, or when the avatar fails a placeholder test.
 */
package im.best.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.growingio.android.sdk.agent.VdsAgent;

import im.best.common.util.AppUtils;
import im.best.model.Storage.AccountStore;
import im.best.model.Storage.DatabaseHolder;
import im.best.settings.AppConfig;
import im.best.ui.login.activity.SetLoginInfoActivity;

import java.io.IOException;

public class UserSession {
    public String user_id;
    public String nickname;

    public String avatar;
    public int gender;
    public String introduction;
    public int province;
    public int city;
    public String cover;
    public int photo_keep_switch;

    public String token;
    public int login_type;
    public int entitlement_id;

    public String office_im_id;
    public String username;
    public String password;

    /**
     * The shared cache is read and written only under the UserSession class lock.
     */
    private static UserSession _current = null;
    private static ObjectMapper objectMapper = new ObjectMapper();

    public UserSession() {
        // Each no-arg construction stops the shared mapper from failing on unknown properties, and
        // that setting stays for later fromJSON reads.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * Copies only id, nickname, token, login type and entitlement id; the other fields keep their
     * defaults.
     */
    public UserSession(UserInfo2 info2) {
        user_id = info2.id;
        nickname = info2.nickname;
        token = info2.token;
        login_type = info2.login_type;
        entitlement_id = info2.entitlement_id;
    }

    /**
     * With null, it returns the cached session or the one AccountStore fetches; a null fetch is
     * cached as null, so the next call fetches again. With a session, it caches the session and
     * saves it; a JsonProcessingException from saving is printed, and the session stays cached.
     */
    public synchronized static UserSession current(UserSession session) {
        if (session == null) {
            if (null != _current) {
                session = _current;
            } else {
                session = AccountStore.fetchCurrent();
                _current = session;
            }
        } else {
            _current = session;
            try {
                AccountStore.saveCurrent(session);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }

        return session;
    }

    public static UserSession current() {
        return current(null);
    }

    public String toJSON() throws JsonProcessingException {
        return objectMapper.writeValueAsString(this);
    }

    /**
     * Returns null when the JSON cannot be read, because the IOException is swallowed.
     */
    public static UserSession fromJSON(String json) {
        UserSession session = null;
        try {
            session = objectMapper.readValue(json, UserSession.class);
        } catch (IOException e) {
        }

        return session;
    }

    /**
     * Clears the stored account, then the cache, then closes the database helper. A failure in the
     * helper is printed and logout continues.
     */
    public static void logout() {
        AccountStore.clearCurrent();
        // Shares the lock of the synchronized current(), so the reset is ordered with, and visible
        // to, later calls.
        synchronized (UserSession.class) {
            _current = null;
        }
        try {
            DatabaseHolder.helper(null, true);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    public String getId() {
        return user_id;
    }

    public void setId(String id) {
        this.user_id = id;
    }

    /**
     * Returns null when no session can be found; getEntitlement_id returns -1 in that case.
     */
    public static String getToken() {
        UserSession session = current();
        return session != null ? session.token : null;
    }

    public static int getEntitlement_id() {
        UserSession currentUser = current();
        return currentUser != null ? currentUser.entitlement_id : -1;
    }

    /**
     * Saves only when the id changes; with no session this throws NullPointerException.
     */
    public static void setEntitlement_id(int id) {
        UserSession currentUser = current();
        if (currentUser.entitlement_id != id) {
            currentUser.entitlement_id = id;
            current(currentUser);
        }
    }

    /**
     * Does nothing without a session. An empty nickname opens SetLoginInfoActivity, and the fixed
     * nickname opens it and also shows a long toast.
     */
    public static void checkUserNickname(Context context) {
        UserSession session = UserSession.current();
        if (null != session) {
            if (TextUtils.isEmpty(session.nickname)) {
                Log.e("sadsadsdad", TextUtils.isEmpty(session.nickname) + "");
                context.startActivity(new Intent(context, SetLoginInfoActivity.class));
            } else if (session.nickname.equals("游客")) {
                context.startActivity(new Intent(context, SetLoginInfoActivity.class));
                VdsAgent.showToast(Toast.makeText(context, "请设定昵称和头像后继续~", Toast.LENGTH_LONG));

            }
        }
    }

    /**
     * Opens SetLoginInfoActivity with isNewUser set to "yes" when the nickname is the fixed one.
     * It also does so when the avatar equals the value listed for AppConfig.environment 0 or 1;
     * other environments get only the nickname check. A null session throws.
     */
    public static void checkUserOnMainView(Context context) {

        UserSession session = UserSession.current();
        if (!TextUtils.isEmpty(session.nickname)
                && session.nickname.equals("游客")) {

            Intent intent = new Intent(context, SetLoginInfoActivity.class);
            intent.putExtra("isNewUser", "yes");
            context.startActivity(intent);

        } else if (session.avatar != null
                && ((AppConfig.environment == 0 && session.avatar.equals("1517"))
                || (AppConfig.environment == 1 && session.avatar.equals("3691")))) {
            Log.e("sadsadsdad", TextUtils.isEmpty(session.nickname) + "");

            Intent intent = new Intent(context, SetLoginInfoActivity.class);
            intent.putExtra("isNewUser", "yes");
            context.startActivity(intent);
        }
    }

    /**
     * Same test and actions as loginCheck, but returns nothing.
     */
    public static void checkUserAvatar(Context context) {
        UserSession session = UserSession.current();
        if (TextUtils.isEmpty(session.nickname)
                || session.nickname.equals("游客")
                || AppUtils.isBlankOrTestCode(session.avatar)) {
            context.startActivity(new Intent(context, SetLoginInfoActivity.class));
            VdsAgent.showToast(Toast.makeText(context, "请设定昵称和头像后继续~", Toast.LENGTH_LONG));
        }
    }

    /**
     * When the nickname is empty or the fixed value, or the avatar passes
     * AppUtils.isBlankOrTestCode, it opens SetLoginInfoActivity, shows a toast and returns false.
     * Otherwise it returns true.
     */
    public static boolean loginCheck(Context context) {
        UserSession session = UserSession.current();
        if (TextUtils.isEmpty(session.nickname)
                || session.nickname.equals("游客")
                || AppUtils.isBlankOrTestCode(session.avatar)) {
            context.startActivity(new Intent(context, SetLoginInfoActivity.class));
            VdsAgent.showToast(Toast.makeText(context, "请设定昵称和头像后继续~", Toast.LENGTH_LONG));
            return false;
        } else {
            return true;
        }
    }

    /**
     * True only when photo_keep_switch is exactly 1.
     */
    public static boolean isKeepPhotoInDICM() {

        UserSession session = UserSession.current();
        return session.photo_keep_switch == 1 ? true : false;
    }

    public static void setPhotoKeepType(boolean type) {
        UserSession session = UserSession.current();
        if (type)
            session.photo_keep_switch = 1;
        else
            session.photo_keep_switch = 0;
        UserSession.current(session);
    }

    /**
     * Copies the profile fields from a UserDetail and saves the session; the token, login type,
     * entitlement and messaging account stay as they were.
     */
    public static void setUserInfo(UserDetail user) {
        UserSession session = UserSession.current();
        session.user_id = user.user_id;
        session.avatar = user.avatar;
        session.nickname = user.nickname;
        session.gender = user.gender;
        session.introduction = user.introduction;
        session.province = user.province;
        session.city = user.city;
        session.cover = user.cover;
        session.photo_keep_switch = user.photo_keep_switch;
        UserSession.current(session);
    }

    /**
     * Copies only office_im_id, username and password into the current session, then saves it.
     */
    public static void setEmAccount(UserSession session1) {
        UserSession session = UserSession.current();
        session.office_im_id = session1.office_im_id;
        session.username = session1.username;
        session.password = session1.password;
        UserSession.current(session);
    }
}
