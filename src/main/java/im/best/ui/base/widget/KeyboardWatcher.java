package im.best.ui.base.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells its listener when the soft keyboard opens or closes, judging by how much of the window's
 * height the visible frame loses (more than a quarter counts as a keyboard).
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private OnKeyboardChangeListener listener;
    private boolean showing;

    public interface OnKeyboardChangeListener {
        void onKeyboardChanged(boolean isShowing, int keyboardHeight);
    }

    public KeyboardWatcher(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setOnKeyboardChangeListener(OnKeyboardChangeListener listener) {
        this.listener = listener;
    }

    public void release() {
        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int total = rootView.getRootView().getHeight();
        int keyboardHeight = total - visible.bottom;
        boolean nowShowing = keyboardHeight > total / 4;
        if (nowShowing != showing) {
            showing = nowShowing;
            if (listener != null) {
                listener.onKeyboardChanged(nowShowing, nowShowing ? keyboardHeight : 0);
            }
        }
    }
}
