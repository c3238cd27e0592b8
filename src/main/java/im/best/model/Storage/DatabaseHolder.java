/*
 * Keeps one shared DatabaseHelper for the process. It is created lazily for the current user's id,
 * or for "0" when there is no session. Callers can also inject their own helper, or close and drop
 * the shared one.
 */
package im.best.model.Storage;

import com.fasterxml.jackson.core.JsonProcessingException;

import im.best.model.UserSession;

public class DatabaseHolder {
    private static DatabaseHelper _helper;

    public static DatabaseHelper helper() throws JsonProcessingException {
        return helper(null);
    }

    public static DatabaseHelper helper(DatabaseHelper helper) throws JsonProcessingException {
        return helper(helper, false);
    }

    /**
     * Synchronized so that concurrent first calls build only one helper. forceClose returns null,
     * and the next plain call builds a fresh helper for whichever session is current at that time.
     */
    public static synchronized DatabaseHelper helper(DatabaseHelper helper, boolean forceClose) throws JsonProcessingException {
        if (forceClose) {
            if (_helper != null) {
                _helper.close();

                _helper = null;
            }

            return null;
        }

        if (helper == null) {
            if (_helper == null) {
                if (UserSession.current() != null) {
                    _helper = new DatabaseHelper(UserSession.current().getId());
                } else {
                    _helper = new DatabaseHelper("0");
                }
            }
        } else {
            _helper = helper;
        }

        return _helper;
    }
}
