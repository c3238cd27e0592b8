package im.best.ui.mainview.controller;

/**
 * When run, it removes pending.child from pending.parent.
 */
class RemoveViewRunnable implements Runnable {

    final PendingRemoval pending;

    RemoveViewRunnable(PendingRemoval pending) {
        this.pending = pending;
    }

    @Override
    public void run() {
        pending.parent.removeView(pending.child);
    }
}
