/*
 * Extends the support library's pull-to-refresh layout with load-more on an upward pull at the end
 * of its ListView child. It also tracks which row sits at the vertical middle of the list. The
 * layout finds the list during layout and becomes its scroll listener. Touch dispatch records how
 * far the finger moved up, and both finger release and scroll callbacks ask shouldLoadMore before
 * calling the load listener. When scrolling settles, the media paths tagged on the middle row are
 * published to static fields, which the media service reads as its next file.
 */
package im.best.ui.base.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import im.best.R;
import im.best.service.MediaPlayService;
import im.best.ui.mainview.fragment.MainPicListFragment;

public class RefreshLayout extends SwipeRefreshLayout implements
        AbsListView.OnScrollListener {

    private final String tag = "RefreshLayout";
    private ListView listView;

    /**
     * Minimum upward finger travel, in pixels, that counts as a pull for loading.
     */
    private int touchSlop;
    private View loadMoreFooter;
    private View emptyFooter;
    private RefreshLayout self;
    private OnLoadListener loadListener;
    /**
     * True from triggerLoad until the caller passes false to setLoading; while set, no further
     * load is triggered.
     */
    private boolean loading;
    private boolean loadEnabled;

    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    public  MainPicListFragment picListFragment ;

    private int downRawY;
    private int moveRawY;
    private boolean isMainView;

    private int currentPosition = 0 ;
    
    /**
     * Static, so there is one value across all instances.
     */
    public static String currentMusicPath;
    public static String currentVideoPath;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loading = false;
        loadEnabled = true;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadMoreFooter = LayoutInflater.from(context).inflate(
                R.layout.view_load_more_footer, null, false);
        emptyFooter =  LayoutInflater.from(context).inflate(
                R.layout.empty_footer_view, null, false);
        self = this;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (listView == null) {
            getListView();
        }
    }

    public void setIsMainView(boolean isMainView){
        this.isMainView=isMainView;
    }

    /**
     * Stops at the first ListView child, and from then on this layout receives that list's scroll
     * callbacks in place of any listener set before.
     */
    private void getListView() {
        int childs = getChildCount();
        // SwipeRefreshLayout adds its spinner as the first child, so the list is looked for among
        // all children. Its scroll listener is replaced by this layout.
        for (int i = 0; i < childs && listView == null; i++) {
            View childView = getChildAt(i);
            if (childView instanceof ListView) {
                listView = (ListView) childView;

                // 设置滚动监听器给ListView，使得滚动的情况下也可以自动加载
                listView.setOnScrollListener(this);

                Log.d("View", "### 找到listview");
            }
        }
    }

    /**
     * 在分发触摸事件的时候, 记录手指按下时和移动时的纵坐标
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: // 手指按下
                downRawY = (int) ev.getRawY();
                // A tap without a move then measures no pull.
                moveRawY = downRawY;

                break;

            case MotionEvent.ACTION_UP: // 手指抬起

                if (shouldLoadMore()) {
                    triggerLoad();
                }
                break;

            case MotionEvent.ACTION_MOVE: // 手指移动
                moveRawY = (int) ev.getRawY();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean shouldLoadMore() {
        // Needs all three: the last row is visible, no load is in progress, and the finger has
        // moved up by at least touchSlop.
        return isListAtBottom() && !loading && isPullEnough();
    }

    private boolean isListAtBottom() {
        // The count comes from the adapter the list reports, so rows the list has added for
        // headers or footers are part of it.
        return listView != null && listView.getAdapter() != null && listView.getLastVisiblePosition() == (listView.getAdapter().getCount() - 1);
    }

    /**
     * 是否上拉到了要加载的距离
     */
    private boolean isPullEnough() {
        // For example, down at 1200 and a last move at 1180 with a touchSlop of 16 gives 20, which
        // is enough.
        return downRawY - moveRawY >= touchSlop;
    }

    public void setLoadEnabled( boolean loadEnabled )
    {
        this.loadEnabled = loadEnabled;
    }

    void triggerLoad() {
        if (loadListener != null && loadEnabled ) {
            // The flag is set before the callback, so scroll events during the callback do not
            // trigger again.
            setLoading(true);
            loadListener.onLoad();
        }
    }

    public void setLoading( boolean loading )
    {
        this.loading = loading;
        if (listView == null) {
            getListView();
        }
        if (this.loading && listView != null) {
            // Each call with true adds the footer again, so the true and false calls should
            // alternate.
            listView.addFooterView(loadMoreFooter);
        } else {
            if (listView != null && loadMoreFooter != null) {
                listView.removeFooterView(loadMoreFooter);
                // Zeroing both positions makes isPullEnough false until a new gesture, so onScroll
                // cannot re-trigger a load from the old pull.
                downRawY = 0;
                moveRawY = 0;
            }
        }
    }

    public void setEmptyFooter(boolean isEmpty) {
        if (listView == null) {
            getListView();
        }
        if (isEmpty && listView != null) {
            listView.addFooterView(emptyFooter);
        } else {
            if (listView != null && emptyFooter != null) {
                listView.removeFooterView(emptyFooter);
            }
        }
    }

    public interface OnLoadListener {
        public void onLoad();
    }

    public void setOnLoadListener( OnLoadListener loadListener )
    {
        this.loadListener = loadListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            if (totalItemCount > 0) {
                for (int i = 0; i < visibleItemCount; i++) {
                    View beShowed = view.getChildAt(i);
                    if (beShowed == null) {
                        return;
                    }
                    int top = beShowed.getTop();
                    int height = beShowed.getHeight();
                    int viewHeight = view.getHeight();
                    if (top <= viewHeight / 2 && top + height >= viewHeight / 2) {
                        currentPosition = firstVisibleItem + i;
                        // If the row's music view is visible, its tag becomes the next path; if it
                        // is hidden, both paths are cleared; if it is absent, both are left
                        // unchanged.
                        RelativeLayout musicView = (RelativeLayout) view.getChildAt(i).findViewById(R.id.main_pic_item_music);
                        if(musicView != null) {
                            if(musicView.getVisibility() == View.VISIBLE) {
                                MediaPlayService.nextFilePath = (String) musicView.getTag();
                                RefreshLayout.currentMusicPath = (String) musicView.getTag();
                            }else{

                                MediaPlayService.nextFilePath = null;
                                RefreshLayout.currentMusicPath = null;
                            }
                        }

                        RelativeLayout videoLogoView = (RelativeLayout) view.getChildAt(i).findViewById(R.id.video_logo_rl);
                        RelativeLayout videoClickView = (RelativeLayout) view.getChildAt(i).findViewById(R.id.video_view_rl);
                        // The video path changes only when the row has both video views, and may
                        // be set to null by an untagged one.
                        if(videoLogoView != null && videoClickView != null) {

                            RefreshLayout.currentVideoPath = (String) videoClickView.getTag();

                        }
                        Log.i(tag, "status :"+scrollState+" filePath:" + MediaPlayService.nextFilePath);
                        break;
                    }
                }
            }

        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // 判断是否滚动到底部
        if (shouldLoadMore()) {
            triggerLoad();
        }

        // These values are stored after the load check, and onScrollStateChanged reads them later.
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;

    }

}
