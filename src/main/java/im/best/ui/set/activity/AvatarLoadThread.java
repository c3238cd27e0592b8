/*
 * Fetches the current user's avatar on a worker thread and hands it to the UI thread. run builds
 * the image URL from UserSession, loads it through Glide as a circle-cropped 200 by 200 bitmap,
 * stores it in avatarBitmap and then posts an AvatarUpdateRunnable.
 */
package im.best.ui.set.activity;

import com.bumptech.glide.Glide;

import im.best.common.util.AppUtils;
import im.best.common.util.imgloader.CircleCropTransformation;
import im.best.model.UserSession;

import java.util.concurrent.ExecutionException;

/**
 * Loads the current user's avatar as a bitmap off the UI thread.
 */
class AvatarLoadThread extends Thread {
    final UserInfoActivity activity;

    AvatarLoadThread(UserInfoActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        try {
            UserSession user = UserSession.current();
            // get blocks until Glide finishes, which is why this runs off the UI thread; if it
            // throws, avatarBitmap keeps its earlier value.
            activity.avatarBitmap = Glide.with(activity)
                    .load(AppUtils.buildImageUrl(AppUtils.ImageType.AVATAR, user.avatar))
                    .asBitmap()
                    .transform(new CircleCropTransformation(activity))
                    .into(200, 200)
                    .get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException ex) {
            ex.printStackTrace();
        }

        // Posted whether or not loading worked; the runnable checks avatarBitmap for null first.
        activity.runOnUiThread(new AvatarUpdateRunnable(this));
    }
}
