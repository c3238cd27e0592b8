/*
 * Lays out children as a wrapping flow of rows, left to right. onMeasure gives each child a zero
 * spec (UNSPECIFIED) so it takes its natural size, then lets View's default handling size the
 * group from its parent's specs, not from the children. onLayout then places each child using
 * those measured sizes.
 */
package im.best.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 推荐音乐类型用
 */
public class MusicRecommendView extends ViewGroup {
    public MusicRecommendView(Context context) {
        super(context);
    }

    public MusicRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(0,0);
        }

        // The group's own size is not derived from its children, so rows beyond its height are
        // laid out but clipped.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Running right edge of the last placed child in the current row.
        int groupLeft = 0;
        int groupTop = 0;
        int rows = 0;
        int rowSpace = 2;//行间距
        int childSpace = 2;//列间距

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Children flow left to right. One whose right edge would pass the view's width starts a
            // new row at 0.
            groupLeft += childWidth + childSpace;//当前整数坐标+子视图宽+列间距

            int childRight = groupLeft;//子视图的右坐标
            // This is the child's bottom edge. The row step uses the current child's height, so
            // rows line up only when children share a height: height 40 in row 1 gives 0+40+2+1*42
            // = 84, spanning 44 to 84.
            int childTop = groupTop+childHeight+rowSpace + rows*(childHeight+childSpace);

            if (groupLeft > r - l) {//超过右边距则该子view换行
                // The wrapped child's right edge becomes childWidth+2, so its left edge is x 2,
                // the same as the first child of the first row.
                childRight = groupLeft = childWidth+childSpace;
                rows++;
                childTop = groupTop+childHeight+rowSpace + rows*(childHeight+childSpace);
            }

            // 设定子view的布局
            child.layout(childRight-childWidth, childTop-childHeight, childRight, childTop);

        }
    }
}
