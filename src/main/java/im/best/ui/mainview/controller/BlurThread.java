/*
 * Fetches the item's photo as a small square bitmap on its own thread, passes it through
 * StackBlur.a, stores the result in AppConfig.bitmapCache under the photo id and sends it to the
 * item holder's handler as message code 6.
 */
package im.best.ui.mainview.controller;

import android.graphics.Bitmap;
import android.os.Message;

import com.bumptech.glide.Glide;

import im.best.common.util.AppUtils;
import im.best.common.util.DisplayUtil;
import im.best.settings.AppConfig;

class BlurThread extends Thread {

    final PreDrawListener owner;

    BlurThread(PreDrawListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            int size = 5;
            // With size 5, a 1080-pixel-wide screen gives w = 216; only w is used for the load
            // below, so the bitmap is 216 by 216.
            int w = DisplayUtil.getScreenWidth(owner.owner.context) / size;
            int h = DisplayUtil.getScreenHeight(owner.owner.context) / size;

            if (owner.owner.photo.height == 0 && owner.owner.photo.width == 0 || owner.owner.photo.height == owner.owner.photo.width) {
            }

            // get() blocks until Glide has decoded the image, which is why this work runs on a
            // separate thread.
            Bitmap bitmap = Glide.with(owner.owner.context).load(AppUtils.buildImageUrl(AppUtils.ImageType.PHOTO, owner.owner.photo.photo_uuid)).asBitmap().centerCrop().into(w, w).get();

            bitmap = net.qiujuer.genius.blur.StackBlur.a(bitmap, 20, false);
            AppConfig.bitmapCache.put(owner.owner.photo.photo_id, bitmap);
            Message msg = new Message();
            msg.what = 6;
            msg.obj = bitmap;
            owner.owner.holder.handler.sendMessage(msg);
        } catch (Exception e) {
            // On any exception nothing is cached or sent.
            e.printStackTrace();
        }

    }
}
