package im.best.ui.base.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a second click arriving within MIN_INTERVAL ms of the last one it
 * passed on, so a double tap opens a screen once.
 */
public abstract class SafeClickListener implements View.OnClickListener {
    static final long MIN_INTERVAL = 500;
    long lastClick;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < MIN_INTERVAL) {
            return;
        }
        lastClick = now;
        onSafeClick(v);
    }

    public abstract void onSafeClick(View v);
}
