/*
 * Glide transformation that cuts the centred square out of a bitmap and paints it as a circle onto
 * an ARGB_8888 bitmap, reusing a pooled bitmap when one is free. transform ignores the requested
 * output size and hands the work to circleCrop. getId returns the class name, so all instances
 * share one cache key.
 */
package im.best.common.util.imgloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCropTransformation extends BitmapTransformation {

    public CircleCropTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool bitmapPool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(bitmapPool, toTransform);
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null)
            return null;

        // The side is the shorter edge, and x and y centre it: a 300x200 source gives side 200 at
        // offset 50, 0.
        int sSize = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - sSize) / 2;
        int y = (source.getHeight() - sSize) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, sSize, sSize);
        Bitmap result = pool.get(sSize, sSize, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(sSize, sSize, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader covers the whole canvas, but only the circle drawn below is painted; pixels
        // outside it are left untouched.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // r is both the centre coordinate and the radius, so the circle touches all four edges of
        // the square.
        float r = sSize / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        return getClass().getName();
    }
}
