/*
 * Passes a debounced click from the NewsListActivity view binder on to the activity's no-argument
 * onClick.
 */
package im.best.ui.news.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewsListBindClickListener extends DebouncingOnClickListener {
    final NewsListActivity$$ViewBinder binder;
    final NewsListActivity activity;

    NewsListBindClickListener(NewsListActivity$$ViewBinder binder, NewsListActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        // The clicked view is dropped, so the activity cannot tell which bound view fired.
        activity.onClick();
    }
}
