/*
 * Handles each JPEG reaching the ImageReader: the reader is handed to an ImageSaver on a new
 * thread, so saving stays off backgroundHandler, and the shutter click plays.
 */
package im.best.ui.camera.fragment;

import android.media.ImageReader;
import android.media.MediaActionSound;

import im.best.ui.camera.util.ImageSaver;

class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    ImageAvailableListener(Camera2Fragment fragment) {
        this.fragment = fragment;
    }

    final Camera2Fragment fragment;

    @Override
    public void onImageAvailable(ImageReader reader) {
        new Thread(new ImageSaver(reader)).start();
        fragment.shutterSound.play(MediaActionSound.SHUTTER_CLICK);
    }
}
