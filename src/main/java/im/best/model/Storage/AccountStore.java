/*
 * Persists the signed-in session as JSON in the app's default shared preferences under a single
 * key, so it survives restarts. saveCurrent writes it, fetchCurrent reads and parses it back, and
 * clearCurrent removes it. All three use the same key, so changing it in one method orphans data
 * written by the others.
 */
package im.best.model.Storage;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.core.JsonProcessingException;

import im.best.app.BestApplication;
import im.best.model.UserSession;

public class AccountStore extends DatabaseHolder {
    public static UserSession fetchCurrent() {
        final String json = PreferenceManager.getDefaultSharedPreferences(BestApplication.getInstance()).getString("1", null);

        // A missing key yields null, meaning no saved session, and the parser is not called.
        return json != null ?
                UserSession.fromJSON(json) :
                null;
    }

    public static boolean saveCurrent(UserSession session) throws JsonProcessingException {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BestApplication.getInstance()).edit();

        String json = session.toJSON();
        boolean result = false;

        if (json != null) {
            editor.putString("1", json);

            result = editor.commit();
        } else {
            result = false;
        }

        return result;
    }

    public static void clearCurrent() {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BestApplication.getInstance()).edit();

        editor.remove("1");

        editor.commit();
    }
}
