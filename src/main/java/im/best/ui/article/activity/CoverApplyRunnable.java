/*
 * Runs on the UI thread after CoverLoadThread: it shows a loaded cover bitmap and hands the zoom
 * view to the scroll view; a null bitmap changes nothing.
 */
package im.best.ui.article.activity;

class CoverApplyRunnable implements Runnable {
  final CoverLoadThread loader;
  CoverApplyRunnable(CoverLoadThread loader) {
    this.loader = loader;
  }
  @Override
  public void run() {
    if (loader.activity.coverBitmap != null) {
      loader.coverView.setImageBitmap(loader.activity.coverBitmap);
      loader.activity.scrollView.setZoomView(loader.zoomView);
    }
  }
}
