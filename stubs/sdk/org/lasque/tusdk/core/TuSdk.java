// Stand-in for the TuSDK engine set-up (org.lasque.tusdk.core.TuSdk), which no registry serves.
// The camera and filter engine is not rebuilt; init only keeps the application context.
package org.lasque.tusdk.core;

import android.content.Context;

public class TuSdk {

    static Context appContext;
    static boolean debugLog;

    private TuSdk() {
    }

    public static void enableDebugLog(boolean enable) {
        debugLog = enable;
    }

    public static void init(Context context, String appKey) {
        appContext = context;
    }
}
