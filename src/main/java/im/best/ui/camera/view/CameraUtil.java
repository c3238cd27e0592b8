package im.best.ui.camera.view;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen measures for the legacy camera preview.
 */
public class CameraUtil {

    /**
     * The screen size in pixels: x is the width, y the height.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * The long side over the short side, the landscape width/height ratio that camera sizes use
     * (1920x1080 gives 1.78).
     */
    public static float getScreenRatio(Context context) {
        Point p = getScreenSize(context);
        return (float) Math.max(p.x, p.y) / Math.min(p.x, p.y);
    }
}
