/*
 * MainViewHandler posts this 500 ms after it sets the album bitmap. It starts the activity's
 * rotateAnimation on the music image view.
 */
package im.best.ui.mainview.activity;

class StartImageAnimationRunnable implements Runnable {
    final MainViewHandler handler;

    StartImageAnimationRunnable(MainViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.mainImagMusic.startAnimation(handler.activity.rotateAnimation);
    }
}
