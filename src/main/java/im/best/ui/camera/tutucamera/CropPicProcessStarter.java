/*
 * Opens PicProcessActivity from the loader's activity on the UI thread with the caller extra set
 * to 1; the intent carries no photo, because CropPicProcessLoader has already put it in
 * PlayStateHolder.
 */
package im.best.ui.camera.tutucamera;

import android.content.Intent;

import im.best.ui.picprocess.activity.PicProcessActivity;

class CropPicProcessStarter implements Runnable {
    final CropPicProcessLoader loader;
    CropPicProcessStarter(final CropPicProcessLoader loader) {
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
