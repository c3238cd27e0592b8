/*
 * Posted to the UI thread by CropGoodsLoader for mode 5 to open SetGoodsActivity from the loader's
 * activity; the intent carries no photo, because the loader has already stored it in
 * PlayStateHolder.
 */
package im.best.ui.camera.tutucamera;

import android.content.Intent;

import im.best.ui.picprocess.activity.SetGoodsActivity;

class CropGoodsStarter implements Runnable{
    final CropGoodsLoader loader;
    CropGoodsStarter(final CropGoodsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(loader.activity, SetGoodsActivity.class);
        loader.activity.startActivity(intent);
    }
}
