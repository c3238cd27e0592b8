/*
 * Adapter observer for HorizontalListView. On top of redrawing and laying out again, it clears
 * notifiedForCurrentData and resets touch state on each change or invalidation. A change marks the
 * data as changed, and an invalidation resets the view after resetting touch state.
 */
package im.best.ui.base.widget;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver {
    final HorizontalListView owner;

    HorizontalDataObserver(HorizontalListView horizontalListView) {
        this.owner = horizontalListView;
    }

    @Override
    public void onChanged() {
        this.owner.dataChanged = true;
        this.owner.notifiedForCurrentData = false;
        this.owner.resetTouchState();
        this.owner.invalidate();
        this.owner.requestLayout();
    }

    @Override
    public void onInvalidated() {
        this.owner.notifiedForCurrentData = false;
        this.owner.resetTouchState();
        this.owner.reset();
        this.owner.invalidate();
        this.owner.requestLayout();
    }
}
