/*
 * Lazily created singleton with two bitmap helpers. One frees the bitmap shown in an ImageView.
 * The other paints one bitmap over another at a given opacity. The instance is volatile and
 * checked twice around the lock, so concurrent first calls create only one.
 */
package im.best.common.util.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class ImageUtil {

    private static volatile ImageUtil instance;

    public static ImageUtil getInstance() {
        if (instance == null) {
            synchronized (ImageUtil.class) {
                if (instance == null)
                    instance = new ImageUtil();
            }
        }
        return instance;
    }

    /**
     * 回收ImageView中的图片占用的内存
     *
     * @param imageView
     */
    public void recycleImage(ImageView imageView) {

        // The view's drawable must be a BitmapDrawable or null; any other drawable type fails this
        // cast.
        BitmapDrawable bmpDraw = (BitmapDrawable) imageView.getDrawable();
        Bitmap bmp = null;
        if (bmpDraw != null) {
            bmp = bmpDraw.getBitmap();
        }
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
        // Clears the view so it never tries to draw the bitmap that was just recycled.
        imageView.setImageBitmap(null);
    }

    /**
     * Draws shadow onto bgBitmap in place, at the top-left with no scaling, and returns bgBitmap.
     * bgBitmap must be mutable for the Canvas. shadow is recycled afterwards, so callers must not
     * use it again.
     */
    public Bitmap drawWithAlpha(Bitmap shadow, Bitmap bgBitmap, float mAlpha) {
        if (shadow == null || bgBitmap == null) {
            return null;
        }
        Paint shadowePaint = new Paint();
        shadowePaint.setAntiAlias(true);
        // mAlpha runs from 0 to 1 and maps to 0 to 255. The cast truncates, so 0.5 gives 127.
        shadowePaint.setAlpha((int) (255 * mAlpha));
        Canvas canvas = new Canvas(bgBitmap);
        canvas.drawBitmap(shadow, 0, 0, shadowePaint);
        if (!shadow.isRecycled()) {
            shadow.recycle();
        }
        return bgBitmap;
    }

    private ImageUtil() {
    }
}
