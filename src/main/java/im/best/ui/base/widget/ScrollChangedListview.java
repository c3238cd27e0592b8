/*
 * A ListView that reports every change in its scroll offset to a single optional listener.
 */
package im.best.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrollChangedListview extends ListView {

    private ScrollListener scrollListener;

    public ScrollChangedListview( Context context )
    {
        this(context,null);
    }

    public ScrollChangedListview( Context context, AttributeSet attrs )
    {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged( int l, int t, int oldl, int oldt )
    {
        // The list updates its own scroll state before the listener sees the new and old offsets.
        super.onScrollChanged(l, t, oldl, oldt);

        if( scrollListener != null ) {
            scrollListener.onScrollPositionChanged(l,t,oldl,oldt);
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {

        public void onScrollPositionChanged( int l, int t, int oldl, int oldt );

    }
}
