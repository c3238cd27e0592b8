/*
 * Posted to the UI thread by EventPhotoLoader for mode 5 to open SetGoodsActivity from the
 * loader's activity. The intent carries no extras, because the photo has already been put in
 * PlayStateHolder.
 */
package im.best.ui.camera.tutucamera;

import android.content.Intent;

import im.best.ui.picprocess.activity.SetGoodsActivity;

class GoodsStarter implements Runnable {
    final EventPhotoLoader loader;
    GoodsStarter(final EventPhotoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(loader.activity, SetGoodsActivity.class);
        loader.activity.startActivity(intent);
    }
}
