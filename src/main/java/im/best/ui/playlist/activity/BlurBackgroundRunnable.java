/*
 * Background task that loads the album logo of one playlist entry through Glide as a small
 * center-cropped square bitmap. It passes the bitmap to StackBlur.a and posts the result to the
 * activity's handler as message 1, where PlayListHandler sets it on the album background view.
 */
package im.best.ui.playlist.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.bumptech.glide.Glide;

import im.best.common.util.DisplayUtil;

import net.qiujuer.genius.blur.StackBlur;

import java.util.concurrent.ExecutionException;

class BlurBackgroundRunnable implements Runnable {
    final PlayListActivity activity;
    final int position;

    BlurBackgroundRunnable(PlayListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {

        try {
            // The square's side is a tenth of the screen width, e.g. 1080 px gives 108 by 108.
            int width = DisplayUtil.getScreenWidth(activity) / 10;
            // get() blocks until Glide finishes loading; if it throws either checked exception the
            // trace is printed and no message is sent.
            Bitmap sourceBitmap = (Bitmap) Glide.with(activity).load(activity.musicList.get(position).album_logo).asBitmap().centerCrop().into(width, width).get();
            long timestamp = System.currentTimeMillis();
            final Bitmap blurredbmp = StackBlur.a(sourceBitmap, 30, false);
            // Logs the milliseconds spent in the StackBlur.a call.
            Log.d("Timestamp", String.valueOf(System.currentTimeMillis() - timestamp));

            Message message = new Message();
            message.what = 1;
            message.obj = blurredbmp;
            activity.handler.sendMessage(message);

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }
}
