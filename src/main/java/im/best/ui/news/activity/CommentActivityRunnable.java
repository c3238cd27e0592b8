/*
 * Runnable that calls NewsCommentActivity.adjustLayout, so that adjustment can be scheduled as a
 * task.
 */
package im.best.ui.news.activity;

class CommentActivityRunnable implements Runnable {
    final NewsCommentActivity activity;

    CommentActivityRunnable(NewsCommentActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adjustLayout();
    }
}
