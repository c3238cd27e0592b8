/*
 * Glide transformation that crops a bitmap resource toward its centred square, whose side is the
 * shorter edge. transform takes the bitmap out of the resource and asks the pool for a bitmap.
 * When the pool returns none, it copies the centred square out of the source with
 * Bitmap.createBitmap. The result is wrapped in a BitmapResource tied to the same pool, which
 * comes either from the Glide singleton for a Context or straight from the caller.
 */
package im.best.common.util.imgloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class CropSquareTransformation implements Transformation<Bitmap> {
    private BitmapPool bitmapPool;

    private int width;
    private int height;

    public CropSquareTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public CropSquareTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {

        Bitmap source = resource.get();

        // The square side is the shorter edge. The locals width and height hold the centring
        // offsets, so 300x200 gives 50 and 0.
        int size = Math.min(source.getWidth(), source.getHeight());

        int width = (source.getWidth() - size) / 2;
        int height = (source.getHeight() - size) / 2;

        // A source whose config is null falls back to ARGB_8888 for the pool lookup.
        Bitmap.Config config =
                source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = bitmapPool.get(width, height, config);

        if (result == null) {
            result = Bitmap.createBitmap(source, width, height, size, size);
        }

        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public String getId() {
        // The constant id gives every instance the same cache key.
        return "CropSquareTransformation()";
    }
}
