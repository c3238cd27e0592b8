/*
 * Loads a music item's album logo off the main thread and hands it to the activity's handler as
 * message 3. MainViewHandler then sets it on the music image and starts the image's rotation. The
 * Glide get() call blocks until the 250 by 250 circle-cropped bitmap is ready.
 */
package im.best.ui.mainview.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.bumptech.glide.Glide;

import im.best.common.util.AppUtils;
import im.best.common.util.imgloader.CircleCropTransformation;
import im.best.model.MusicListItem;

import java.util.concurrent.ExecutionException;

class AlbumLogoLoadRunnable implements Runnable {
    private final MainViewActivity activity;
    private final MusicListItem music;

    AlbumLogoLoadRunnable(MainViewActivity activity, MusicListItem music) {
        this.activity = activity;
        this.music = music;
    }

    @Override
    public void run() {
        try {
            final Bitmap bitmap = Glide.with(activity).load(music.album_logo)
                    .asBitmap().transform(new CircleCropTransformation(activity)).dontAnimate()
                    .into(250, 250).get();
            Message msg = new Message();
            msg.what = 3;
            // The bitmap is cropped to a circle a second time before it is posted; a failed load
            // only prints the stack trace and sends nothing.
            msg.obj = AppUtils.toCircleBitmap(bitmap);
            activity.handler.sendMessage(msg);
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
    }
}
