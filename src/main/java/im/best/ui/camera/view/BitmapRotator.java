package im.best.ui.camera.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapRotator {

    public static final int[] mirrorSizes = {80, 120, 160, 200, 240, 300, 480, 600, 750};

    public enum MirrorMode {
        NORMAL,
        FLIP_HORIZONTAL,
    }

    /**
     * Rotate a bitmap, based on base rotation and configuration
     *
     * @param original       source bitmap
     * @param rotation
     * @param mirrorVideoMode
     * @return modified/rotated bitmap
     */

    public static Bitmap rotateBitmap(Bitmap original, float rotation, MirrorMode mirrorVideoMode) {

        // Mirroring horizontally and then turning 180 degrees equals a vertical flip; the
        // requested rotation is applied after that.
        Matrix matrix = new Matrix();
        if (mirrorVideoMode == MirrorMode.FLIP_HORIZONTAL) {
            matrix.postScale(-1, 1);
            matrix.postRotate(180);
        }
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, false);
    }
}
