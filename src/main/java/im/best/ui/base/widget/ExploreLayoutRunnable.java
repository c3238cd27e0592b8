/*
 * Posted work that requests a new layout pass of its HorizontalListView when it runs.
 */
package im.best.ui.base.widget;

class ExploreLayoutRunnable implements Runnable {
    final HorizontalListView owner;

    ExploreLayoutRunnable(HorizontalListView view) {
        this.owner = view;
    }

    @Override
    public void run() {
        this.owner.requestLayout();
    }
}
