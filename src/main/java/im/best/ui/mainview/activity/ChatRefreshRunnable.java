/*
 * Runs on the UI thread after ChatMessageListener posts it, and asks the owning activity to
 * refresh its badges.
 */
package im.best.ui.mainview.activity;

class ChatRefreshRunnable implements Runnable {
    final ChatMessageListener listener;

    ChatRefreshRunnable(ChatMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshBadges();
    }
}
