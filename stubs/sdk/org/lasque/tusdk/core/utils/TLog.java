// Stand-in for TuSDK's logger (org.lasque.tusdk.core.utils.TLog), which no registry serves: d
// formats the message and writes it to the Android log.
package org.lasque.tusdk.core.utils;

import android.util.Log;

public class TLog {

    private TLog() {
    }

    public static void d(String format, Object... args) {
        Log.d("TuSdk", String.format(format, args));
    }
}
