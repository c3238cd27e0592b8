/*
 * Removes pending.child from pending.parent when run, taking both from the LikeAnimationListener
 * it was built with.
 */
package im.best.ui.mainview.controller;

class RemoveViewRunnable implements Runnable {

    final LikeAnimationListener pending;

    RemoveViewRunnable(LikeAnimationListener pending) {
        this.pending = pending;
    }

    @Override
    public void run() {
        pending.parent.removeView(pending.child);
    }
}
