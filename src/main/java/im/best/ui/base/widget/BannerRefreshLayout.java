package im.best.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The RefreshLayout of the explore tab, whose list starts with a sliding banner: a sideways drag
 * is left to the banner and does not start a pull-to-refresh. Its load listener is called
 * onLoadMore.
 */
public class BannerRefreshLayout extends RefreshLayout {
    private final int slop;
    private float downX;
    private float downY;
    private boolean sideways;

    public interface OnLoadListener {
        void onLoadMore();
    }

    public BannerRefreshLayout(Context context) {
        this(context, null);
    }

    public BannerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        setOnLoadListener(new BannerLoadListener(listener));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if (dx > slop && dx > dy) {
                    sideways = true;
                }
                if (sideways) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
