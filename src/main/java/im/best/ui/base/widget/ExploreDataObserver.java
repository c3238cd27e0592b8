/*
 * Reacts to adapter changes for a HorizontalListView. A change sets its dataChanged flag, and
 * invalidation resets the view. Either way the view is redrawn and laid out again.
 */
package im.best.ui.base.widget;

import android.database.DataSetObserver;

class ExploreDataObserver extends DataSetObserver {
    final HorizontalListView owner;

    ExploreDataObserver(HorizontalListView view) {
        this.owner = view;
    }

    @Override
    public void onChanged() {
        // Locks the view, the same monitor the scroll handler holds while changing nextX.
        synchronized (this.owner) {
            this.owner.dataChanged = true;
        }

        this.owner.invalidate();
        this.owner.requestLayout();
    }

    @Override
    public void onInvalidated() {
        this.owner.reset();
        this.owner.invalidate();
        this.owner.requestLayout();
    }
}
