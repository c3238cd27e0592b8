/*
 * Runnable that calls refresh on the PlayListActivity it holds; unlike DelayedRefreshRunnable it
 * takes the activity directly rather than via a handler.
 */
package im.best.ui.playlist.activity;

class RefreshRunnable implements Runnable {
    final PlayListActivity activity;

    RefreshRunnable(PlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refresh();
    }
}
