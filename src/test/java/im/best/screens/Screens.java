package im.best.screens;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

import im.best.AppTest;

/** What the shared-screen tests have in common: other users, and finding and touching what a screen shows. */
public abstract class Screens extends AppTest {

    /** Registers another user on the stand-in (not the app's session); returns its token and id. */
    protected Map<String, Object> register(String phone, String nickname) {
        Map<String, Object> reg = call("/register/phone/1.0", null, "phone_number", phone, "password", "123456",
                "sms_token", phone.substring(phone.length() - 4));
        call("/person/update/1.0", (String) reg.get("token"), "nickname", nickname);
        reg.put("id", String.valueOf(reg.get("id")));
        return reg;
    }

    /** The shown (laid out) view under root whose text contains text, or null. */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The row of list that shows text, scrolled into view, or null. */
    protected static View row(AbsListView list, String text) {
        for (int at = -1; at < list.getCount(); at++) {
            if (at >= 0) {
                list.setSelection(at);
                shadowOf(Looper.getMainLooper()).idle();
            }
            for (int i = 0; i < list.getChildCount(); i++)
                if (findText(list.getChildAt(i), text) != null)
                    return list.getChildAt(i);
        }
        return null;
    }

    /** A finger dragged up across view (a scroll towards the end of a list), in small steps. */
    protected static void dragUp(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - i * (y - 10) / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down then up on view, held for holdMs. */
    protected static void touch(View view, long holdMs) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        if (holdMs > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
            try {
                Thread.sleep(holdMs);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        long up = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
