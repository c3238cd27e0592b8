/*
 * Loads the article cover off the UI thread, then hands the view updates to CoverApplyRunnable on
 * the UI thread, since views may only be touched there.
 */
package im.best.ui.article.activity;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import im.best.common.util.DisplayUtil;

import java.util.concurrent.ExecutionException;

class CoverLoadThread extends Thread {
  final ImageView coverView;
  final ArticleDetailActivity activity;
  final View zoomView;
  CoverLoadThread(ArticleDetailActivity activity, ImageView coverView, View zoomView) {
    super();
    this.activity = activity;
    this.coverView = coverView;
    this.zoomView = zoomView;
  }
  @Override
  public void run() {
    try {
      // get blocks this thread until Glide delivers a bitmap center-cropped to the screen width by
      // half that width, for example 1080 by 540; a caught failure leaves coverBitmap as it was.
      activity.coverBitmap = Glide.with(activity).load(activity.detail.cover_url).asBitmap().centerCrop().into(DisplayUtil.getScreenWidth(activity), DisplayUtil.getScreenWidth(activity)/2).get();
    } catch (InterruptedException e) {
      e.printStackTrace();
    } catch (ExecutionException e) {
      e.printStackTrace();
    }
    activity.runOnUiThread(new CoverApplyRunnable(this));
  }
}
