/*
 * Products are taken as long, so large sizes cannot overflow int; signum gives -1, 0 or 1, and
 * 1280x720 sorts before 1920x1080.
 */
package im.best.ui.camera.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Size;

import java.util.Comparator;

/**
 * Orders camera2 output sizes by their area (width × height).
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class SizeComparator implements Comparator<Size> {

    @Override
    public int compare(Size lhs, Size rhs) {
        return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
    }
}
