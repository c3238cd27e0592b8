/*
 * Adds device and session fields to each POST and hands every request to the shared OkHttpManager.
 * post adds the phone number and model when the telephony lookup works, then always adds the OS
 * level, token and platform, then the version field, before sending. get, getBytes and getSync
 * forward their arguments unchanged.
 */
package im.best.common.util.http;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import im.best.app.BestApplication;
import im.best.common.util.http.impl.OkHttpManager;
import im.best.model.UserSession;
import im.best.settings.AppConfig;
import im.best.settings.NonEmptyMap;

import java.util.Map;

public class Http {
    public static void post(String url, Map<String, String> params, JsonCallback callback) {

        // A null map is replaced so that the fields added below always have a map to go into.
        if (params == null)
            params = new NonEmptyMap();
        // Any exception from the telephony lookup is only printed, and the finally block still
        // adds the remaining fields.
        try {
            TelephonyManager tm = (TelephonyManager) BestApplication.getInstance().getSystemService(
                    Context.TELEPHONY_SERVICE);
            String tel = tm.getLine1Number();
            params.put("phone", tel);
            params.put("model", Build.MODEL);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            params.put("os_version", "" + Build.VERSION.SDK_INT);
            params.put("token", UserSession.getToken());
            params.put("platform", "0");

        }
        // Heartbeat calls overwrite the "0" platform value set above with "android".
        if (url.endsWith(AppConfig.heartbeatPath))
            params.put("platform", "android");
        params.put("v", "2.15");

        OkHttpManager.getInstance().post(url, params, callback);
    }

    public static void get(String url, JsonCallback callback) {
        OkHttpManager.getInstance().get(url, callback);
    }

    public static void getBytes(String url, ByteCallback callback) {
        OkHttpManager.getInstance().getBytes(url, callback);
    }

    public static String getSync(String url) {
        return OkHttpManager.getInstance().getSync(url);
    }
}
