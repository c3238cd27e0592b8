/*
 * Runnable that requests a new layout of its HorizontalListView each time it runs.
 */
package im.best.ui.base.widget;

class HorizontalLayoutRunnable implements Runnable {
    final HorizontalListView owner;

    HorizontalLayoutRunnable(HorizontalListView horizontalListView) {
        this.owner = horizontalListView;
    }

    @Override
    public void run() {
        this.owner.requestLayout();
    }
}
