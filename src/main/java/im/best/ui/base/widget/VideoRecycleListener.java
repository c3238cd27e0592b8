/*
 * When a list row is recycled, stops any video in it and removes the pre-draw listener stored as
 * the video view's tag. The row's drawing cache is dropped too.
 */
package im.best.ui.base.widget;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import im.best.R;

class VideoRecycleListener implements AbsListView.RecyclerListener {
    final PageView pageView;

    VideoRecycleListener(PageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        FastVideoView videoView = (FastVideoView) view.findViewById(R.id.video_view);
        if (videoView != null) {
            videoView.stopPlayback();
        }

        ViewTreeObserver.OnPreDrawListener listener = videoView != null
                ? (ViewTreeObserver.OnPreDrawListener) videoView.getTag() : null;
        // A row without a video view skips the stop and the listener removal, but its cache is
        // still destroyed.
        view.destroyDrawingCache();
        if (listener != null) {
            view.getViewTreeObserver().removeOnPreDrawListener(listener);
        }

    }
}
