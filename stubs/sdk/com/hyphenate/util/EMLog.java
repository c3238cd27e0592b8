// Stand-in for the Hyphenate logger (com.hyphenate.util.EMLog), which no registry serves: d writes
// to the Android log.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {

    private EMLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
