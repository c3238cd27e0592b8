package im.best.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import im.best.R;

/**
 * A list that asks its listener for the next page when it is scrolled to the last row. The footer
 * shows a spinner while a page loads, or a "no result" line.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private View footer;
    private ProgressBar progressBar;
    private TextView hintView;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = LayoutInflater.from(context).inflate(R.layout.view_load_more_footer, this, false);
        progressBar = (ProgressBar) footer.findViewById(R.id.load_more_progressBar);
        hintView = (TextView) footer.findViewById(R.id.load_more_hint);
        addFooterView(footer, null, false);
        hideFooter();
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void showLoading() {
        loading = true;
        footer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.GONE);
    }

    public void showNoResult() {
        loading = false;
        footer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        hintView.setVisibility(View.VISIBLE);
    }

    public void hideFooter() {
        footer.setVisibility(View.GONE);
    }

    /**
     * Ends the current page: the footer hides and the next scroll to the end loads again.
     */
    public void loadComplete() {
        loading = false;
        hideFooter();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onLoadMoreListener != null && !loading && totalItemCount > visibleItemCount
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            showLoading();
            onLoadMoreListener.onLoadMore();
        }
    }
}
