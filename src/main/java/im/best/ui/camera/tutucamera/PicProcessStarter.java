/*
 * Opens PicProcessActivity from the loader's activity on the UI thread with the caller extra set
 * to 1, the same value the crop path uses; the photo travels in PlayStateHolder, not in the
 * intent.
 */
package im.best.ui.camera.tutucamera;

import android.content.Intent;

import im.best.ui.picprocess.activity.PicProcessActivity;

class PicProcessStarter implements Runnable {

    final PicProcessLoader loader;
    PicProcessStarter(final PicProcessLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(loader.activity, PicProcessActivity.class);
        intent.putExtra("caller", 1);
        loader.activity.startActivity(intent);
    }
}
