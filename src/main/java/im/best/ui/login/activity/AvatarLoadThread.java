/*
 * Loads the image at avatarPath on a background thread, blocking until Glide returns a 200 by 200
 * bitmap transformed by CircleCropTransformation, then hands the result to the UI thread through
 * AvatarUpdateTask.
 */
package im.best.ui.login.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import im.best.common.util.imgloader.CircleCropTransformation;

import java.util.concurrent.ExecutionException;

class AvatarLoadThread extends Thread {
    final SetLoginInfoActivity activity;

    public AvatarLoadThread(SetLoginInfoActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.avatarBitmap = (Bitmap) Glide.with(activity).load(activity.avatarPath).asBitmap().transform(new CircleCropTransformation(activity)).into(200, 200).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // This still runs after an exception, and in that case avatarBitmap keeps whatever it held
        // before.
        activity.runOnUiThread(new AvatarUpdateTask(this));
    }
}
