/*
 * Runnable posted by PlayListHandler for message 4 that calls refresh on that handler's activity
 * once the 500 ms delay elapses.
 */
package im.best.ui.playlist.activity;

class DelayedRefreshRunnable implements Runnable {
    final PlayListHandler handler;

    DelayedRefreshRunnable(PlayListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.refresh();
    }
}
