package im.best.common.util.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Marks when a screen shows and hides, for the app's own usage log.
 */
public class AnalyticsManager {
    private static AnalyticsManager instance;
    private long resumedAt;

    /**
     * The context is not needed; callers may pass null.
     */
    public static synchronized AnalyticsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public void onResume() {
        resumedAt = System.currentTimeMillis();
    }

    public void onPause() {
        if (resumedAt > 0) {
            Log.d("AnalyticsManager", "screen shown for " + (System.currentTimeMillis() - resumedAt) + " ms");
        }
        resumedAt = 0;
    }
}
