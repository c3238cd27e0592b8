/*
 * Each run takes one frame from the reader and, in a finally block, always closes it. Saving is
 * skipped unless the session keeps photos and a storage folder is set.
 */
package im.best.ui.camera.util;

import android.annotation.TargetApi;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.util.Log;

import im.best.model.UserSession;
import im.best.settings.AppConfig;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Takes the next JPEG from the camera2 ImageReader and frees its slot. When the user keeps
 * photos, the JPEG bytes are written to AppConfig.storageDir, like the legacy camera's saves.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ImageSaver implements Runnable {
    private final ImageReader reader;

    public ImageSaver(ImageReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        Image image = null;
        try {
            // Null means no new frame was queued; there is nothing to save or close.
            image = reader.acquireNextImage();
            if (image == null) {
                return;
            }
            if (UserSession.isKeepPhotoInDICM() && AppConfig.storageDir != null) {
                // A JPEG frame carries the whole compressed file in its first plane, so the
                // plane's remaining bytes are the file.
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                String path = AppConfig.storageDir + "/" + System.currentTimeMillis() + ".jpg";
                FileOutputStream out = new FileOutputStream(path);
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
                Log.i("ImageSaver", "saved " + path);
            }
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        } finally {
            if (image != null) {
                // Closing gives the slot back; once the reader's maxImages frames are held
                // unclosed, acquiring throws IllegalStateException.
                image.close();
            }
        }
    }
}
