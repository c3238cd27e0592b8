/*
 * A ListView whose first header is a profile banner that stretches when pulled down, springs back
 * when released and scrolls at a slower rate than the list, with an optional footer that asks for
 * more items near the end. The ACTION_DOWN touch handling records the starting finger position and
 * scale. ACTION_MOVE events then resize the header container through its layout params. ACTION_UP
 * or ACTION_CANCEL hands any leftover stretch to BounceBackTask, which shrinks the header back
 * frame by frame. The list registers itself as its own scroll listener to drive the parallax and
 * load-more checks, and forwards scroll events to any listener set by callers.
 */
package im.best.ui.base.widget;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import im.best.R;

/**
 * 可以定制个人信息头像容器的listView
 */
public class PulltoZoomListView extends ListView implements AbsListView.OnScrollListener{
    /**
     * Shared by every instance; BounceBackTask feeds it elapsed time as a fraction of the bounce
     * duration.
     */
    private static final Interpolator bounceInterpolator = new ReboundInterpolator();
    /**
     * Id of the pointer that drives the zoom; it is INVALID_POINTER_ID between gestures.
     */
    int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Y of the active pointer at the previous event, or -1 when it must be re-read on the next
     * move.
     */
    float lastMotionY = -1;
    /**
     * Current header height divided by headerHeight; 1.0 means not stretched.
     */
    float lastScale = -1;
    /**
     * Upper bound for lastScale, computed as screenHeight / headerHeight at each touch down.
     */
    float maxScale = -1;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private View headerLayout;
    private ImageView shadowView;
    private ImageView headerImage;
    private FrameLayout headerContainer;
    private int screenHeight;
    /**
     * Resting height of the header container, used as the base for every scale computed here.
     */
    private int headerHeight;
    private BounceBackTask bounceBack;
    /**
     * True while the header view's top is within one pixel of the list top; only then can a drag
     * stretch it.
     */
    private boolean headerAtTop = true;
    /**
     * Set when a load-more request goes out and cleared only by finishLoadMore, so one pass past
     * the end asks once.
     */
    private boolean loadingMore = false;
    private LayoutInflater layoutInflater;
    private Context context;
    private float lastTouchX;
    private float lastTouchY;
    private float totalDeltaX;
    private float totalDeltaY;
    /**
     * Updated on every scroll callback; the initial value is replaced before it is read anywhere
     * here.
     */
    private int firstVisibleItem = 100;
    private RelativeLayout footerView;
    private int scrollState;
    private ProgressBar footerProgressBar;
    /**
     * Caller's listener; the list keeps itself as the real listener and forwards to this one.
     */
    private OnScrollListener userScrollListener;

    public PulltoZoomListView(Context context) {
        super(context);
        this.context = context;
        // All three constructors store the context before initViews, because initViews reads
        // this.context to get the inflater.
        initViews(context);
    }

    public PulltoZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public PulltoZoomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews(context);
    }

    /**
     * Decides whether a drag belongs to the list or to a child view: movement is summed since
     * ACTION_DOWN, and when horizontal travel exceeds vertical travel the event is not
     * intercepted. For example, moves of (+30, +10) then (+20, -5) give 50 horizontal against 15
     * vertical, so children such as horizontal pagers keep the gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                totalDeltaX += Math.abs(curX - lastTouchX);
                totalDeltaY += Math.abs(curY - lastTouchY);
                lastTouchX = curX;
                lastTouchY = curY;
                if (totalDeltaX > totalDeltaY) {
                    // 过滤掉横向滑动
                    return false;
                }
                break;
            // A new gesture starts the totals at zero, so travel from earlier gestures never
            // counts.
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                totalDeltaX = 0;
                totalDeltaY = 0;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 检查header的回弹
     */
    private void checkBounceBack() {
        if (headerContainer.getBottom() >= headerHeight) {
            bounceBack.start(200l);
        }
    }

    /**
     * dp to px
     *
     * @param context Context
     * @param dp      dp
     * @return px
     */
    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 设置margin
     *
     * @param v
     * @param l
     * @param t
     * @param r
     * @param b
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams p = (MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * 初始化view
     */
    private void initViews(Context context) {
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater minflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerLayout = minflater.inflate(R.layout.main_user_head, null);
        addHeaderView(headerLayout);

        DisplayMetrics localDisplayMetrics = context.getResources().getDisplayMetrics();

        screenHeight = localDisplayMetrics.heightPixels;

        headerContainer = (FrameLayout) findViewById(R.id.icon_background_framelaout);

        headerImage = new ImageView(context);

        // The header starts at full screen width and 310 dp tall, and this call also sets
        // headerHeight.
        setHeaderViewSize(localDisplayMetrics.widthPixels, dpToPx(context, 310));

        shadowView = new ImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Bottom gravity keeps the shadow image on the lower edge of the header as the header
        // grows.
        layoutParams.gravity = Gravity.BOTTOM;
        shadowView.setLayoutParams(layoutParams);

        headerContainer.addView(headerImage);
        headerContainer.addView(shadowView);
        bounceBack = new BounceBackTask();

        // The superclass listener is set directly, because the overridden setOnScrollListener only
        // stores a caller's listener.
        super.setOnScrollListener(this);
        setOnLoadMoreListener(onLoadMoreListener);

    }

    /**
     * 更新触摸的pointerId
     *
     * @param ev MotionEvent
     */
    private void updateActivePointer(MotionEvent ev) {
        // The pointer index sits in the bits above ACTION_POINTER_ID_SHIFT.
        int pointerIndex = ev.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;
        if (ev.getPointerId(pointerIndex) == activePointerId && pointerIndex != 0) {
            lastMotionY = ev.getY(0);
            activePointerId = ev.getPointerId(0);
        }
    }

    /**
     * 重置触摸数据
     */
    private void resetTouchState() {
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        lastMotionY = -1;
        maxScale = -1;
        lastScale = -1;
    }

    public ImageView getHeaderView() {
        return headerImage;
    }

    public View getHeaderView2() {
        return headerLayout;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // headerHeight is normally already set by setHeaderViewSize during construction; the
        // measured height is used only while it is still zero.
        if (headerHeight == 0) {
            headerHeight = headerContainer.getHeight();
        }
    }

    @Override
    public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        // headViewHeight is how much of the header has scrolled above its resting bottom.
        float headViewHeight = headerHeight - headerContainer.getBottom();
        int headerImageViewBottomMargin = headerImage.getScrollY();
        if (headViewHeight > 0 && headViewHeight < headerHeight) {
            // The image is shifted down by 65% of the scrolled amount, so it drifts up at 35% of
            // the list's speed; for example, 100 px scrolled off gives scrollTo(0, -65).
            headerImage.scrollTo(0, -(int) (headViewHeight * 0.65));

        } else if (headerImageViewBottomMargin != 0) {
            // Once the header is fully visible or fully gone, any leftover parallax offset is
            // cleared.
            headerImage.scrollTo(0, 0);
        }
        if (userScrollListener != null) {
            userScrollListener.onScroll(arg0, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Without a listener or without the footer that enableLoadMore creates, no load-more check
        // is done.
        if( onLoadMoreListener==null || footerView == null )
            return ;
        // Load more depends on the footer created in enableLoadMore.
        if( firstVisibleItem == totalItemCount ) {

            footerView.setVisibility(View.GONE);
        }
        else if(!loadingMore && firstVisibleItem + visibleItemCount >= totalItemCount && scrollState != SCROLL_STATE_IDLE ) {
            footerView.setVisibility(View.VISIBLE);
            loadingMore = true;
            notifyLoadMore();
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
        // Zero is SCROLL_STATE_IDLE; the visible rows are redrawn when scrolling stops.
        if (arg1 == 0) {
            arg0.invalidateViews();
        }
        this.scrollState = arg1;

        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(arg0, arg1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Log.d("headerView getTop", String.valueOf(headerLayout.getTop()));
        if (headerLayout.getTop()>-2) {
            headerAtTop = true;
        } else {
            headerAtTop = false;
        }
        Log.d("headerView isTop", String.valueOf(headerAtTop));
        // The low byte is the action code without the pointer index.
        int k = 0xFF & ev.getAction();
        switch (k) {
            case MotionEvent.ACTION_DOWN:
            // Code 4 is ACTION_OUTSIDE, and it is handled like a touch down.
            case 4:
                // Grabbing the header mid-bounce stops the animation, and lastScale below is read
                // from the header's current size, so the stretch continues from there.
                if (!bounceBack.finished) {
                    bounceBack.cancel();
                }
                lastMotionY = ev.getY();
                activePointerId = ev.getPointerId(0);
                maxScale = (float) screenHeight / headerHeight;
                lastScale = (float) headerContainer.getBottom() / headerHeight;
                break;
            case MotionEvent.ACTION_CANCEL: {
                int index = ev.getActionIndex();
                // These assignments are undone by resetTouchState right after.
                final float y = ev.getY(index);
                lastMotionY = y;
                activePointerId = ev.getPointerId(index);
                resetTouchState();
                checkBounceBack();
                break;
            }
            // Code 5 is ACTION_POINTER_DOWN.
            case 5:
                updateActivePointer(ev);
                try {
                    // If the active id is no longer in the event, findPointerIndex gives -1, getY
                    // throws, and lastMotionY keeps its old value.
                    lastMotionY = ev.getY(ev.findPointerIndex(activePointerId));
                } catch (IllegalArgumentException ex) {
                }
                break;
            case MotionEvent.ACTION_UP: {
                resetTouchState();
                checkBounceBack();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                Log.d("headerView Pointer", String.valueOf(activePointerId));
                int j = ev.findPointerIndex(activePointerId);
                Log.d("headerView j", String.valueOf(j));
                // Forcing the index to -1 makes the move go to normal list scrolling while the
                // header is scrolled away.
                if (!headerAtTop) {
                    j = -1;
                }
                if (j != -1) {
                    Log.d("headerView MotionY", String.valueOf(lastMotionY));
                    if (lastMotionY == -1) {
                        lastMotionY = ev.getY(j);
                    }
                    Log.d("headerView MotionY", String.valueOf(lastMotionY));
                    // Below resting height the header is only scrolling, so just the reference Y
                    // is updated.
                    if (headerContainer.getBottom() >= headerHeight) {
                        ViewGroup.LayoutParams localLayoutParams = headerContainer.getLayoutParams();
                        float f1 = ((ev.getY(j) - lastMotionY + headerContainer.getBottom()) / headerHeight - lastScale)
                                / 2.0f + lastScale;
                        // A push upward while the header is not stretched restores the resting
                        // height and lets the list scroll instead.
                        if (lastScale <= 1.0 && f1 < lastScale) {
                            localLayoutParams.height = headerHeight;
                            headerContainer.setLayoutParams(localLayoutParams);
                            return super.onTouchEvent(ev);
                        }
                        Log.d("headerView height", String.valueOf(localLayoutParams.height));
                        // The scale is clamped between 1.0 and maxScale; for example, 1920 / 930
                        // gives a maximum of about 2.06.
                        lastScale = Math.min(Math.max(f1, 1.0f), maxScale);
                        Log.d("headerView mMaxScale", String.valueOf(maxScale));
                        Log.d("headerView mLastScale", String.valueOf(lastScale));
                        localLayoutParams.height = (int) (headerHeight * lastScale);
                        // A height that reaches the screen height is not applied, while lastScale
                        // still keeps the clamped value.
                        if (localLayoutParams.height < screenHeight) {
                            headerContainer.setLayoutParams(localLayoutParams);
                        }
                        lastMotionY = ev.getY(j);
                        // Consuming the move keeps the list from scrolling while the header grows.
                        return true;
                    } else {
                        lastMotionY = ev.getY(j);
                    }
                }
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 设置HeaderView的大小
     *
     * @param width  宽
     * @param height 高
     */
    public void setHeaderViewSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = headerContainer.getLayoutParams();
        if (layoutParams == null) {
            // Unqualified LayoutParams here resolves to the list's own AbsListView.LayoutParams.
            layoutParams = new LayoutParams(width, height);
        }
        layoutParams.width = width;
        layoutParams.height = height;
        headerContainer.setLayoutParams(layoutParams);
        headerHeight = height;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.userScrollListener = onScrollListener;
    }

    public void setShadow(int resId) {
        shadowView.setBackgroundResource(resId);
    }

    /**
     * Shrinks a stretched header back to headerHeight by running itself on each posted frame until
     * the interpolated scale reaches 1.0.
     */
    class BounceBackTask implements Runnable {
        /**
         * False only while an animation is running; cancel and normal completion both set it back
         * to true.
         */
        boolean finished = true;
        long duration;
        float startScale;
        long startTime;

        public BounceBackTask() {
        }

        public void cancel() {
            finished = true;
        }

        @Override
        public void run() {
            if (finished || startScale <= 1.0) return;
            float f1 = startScale - 1.0f;
            // f2 is the elapsed fraction of the duration; f3 moves from startScale toward 1.0 as
            // the interpolator output rises, e.g. from 1.5 with an output of 0.5, f3 = 1.5 - 0.5 *
            // 0.5 = 1.25.
            float f2 = ((float) SystemClock.uptimeMillis() - startTime) / duration;
            float f3 = startScale - f1 * bounceInterpolator.getInterpolation(f2);
            ViewGroup.LayoutParams localLayoutParams = headerContainer.getLayoutParams();
            if (f3 > 1.0f) {
                localLayoutParams.height = headerHeight;
                localLayoutParams.height = (int) (f3 * headerHeight);
                headerContainer.setLayoutParams(localLayoutParams);
                // Reposting continues the animation on the next message-loop pass.
                PulltoZoomListView.this.post(this);
                return;
            }
            // The last step snaps to exactly headerHeight, so rounding never leaves the header a
            // pixel off.
            localLayoutParams.height = headerHeight;
            headerContainer.setLayoutParams(localLayoutParams);
            finished = true;
        }

        public void start(long duration) {
            startTime = SystemClock.uptimeMillis();
            this.duration = duration;
            // The starting scale is measured from the header's current bottom, so the animation
            // begins from whatever stretch the drag left.
            startScale = (float) headerContainer.getBottom() / headerHeight;
            finished = false;
            PulltoZoomListView.this.post(this);
        }
    }

    public interface OnRefreshListener {
    }

    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

    public void setOnLoadMoreListener( OnLoadMoreListener onLoadMoreListener )
    {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnRefreshListener( OnRefreshListener onRefreshListener )
    {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public void setAdapter( ListAdapter adapter )
    {
        super.setAdapter(adapter);
    }


    /**
     * Creates the footer only once, so repeated calls do not add more footers, and puts the list
     * back as its own scroll listener.
     */
    public void enableLoadMore() {
        if( footerView == null ) {
            footerView = (RelativeLayout)layoutInflater.inflate(R.layout.view_load_more_footer, this, false);
            footerProgressBar = (ProgressBar)footerView.findViewById(R.id.load_more_progressBar);
            addFooterView(footerView);
        }
        super.setOnScrollListener(this);
    }

    public void disableLoadMore() {
        // With the listener removed, parallax and forwarding to the caller's listener stop too,
        // not only load-more.
        super.setOnScrollListener(null);
    }

    public void notifyLoadMore() {
        if( onLoadMoreListener != null ) {
            onLoadMoreListener.onLoadMore();
        }
    }

    /**
     * Must be called when loading ends, or no further load-more request is sent.
     */
    public void finishLoadMore() {
        loadingMore = false;
        if( footerView != null ) {
            footerView.setVisibility(View.GONE);
        }
    }
}
