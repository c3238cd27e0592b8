package im.best.common.util.imgloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.h_2;
import com.bumptech.glide.load.b.a.c_2;
import com.bumptech.glide.load.b.k;
import com.bumptech.glide.load.g;

public class CropSquareTransformation implements g<Bitmap> {
    private c_2 bitmapPool;

    private int width;
    private int height;

    public CropSquareTransformation(Context context) {
        this(h_2.a(context).a());
    }

    public CropSquareTransformation(c_2 pool) {
        this.bitmapPool = pool;
    }

    @Override
    public k<Bitmap> a(k<Bitmap> resource, int outWidth, int outHeight) {

        Bitmap source = resource.b();

        // The square side is the shorter edge. The fields width and height hold the centring
        // offsets, so 300x200 gives 50 and 0.
        int size = Math.min(source.getWidth(), source.getHeight());

        width = (source.getWidth() - size) / 2;
        height = (source.getHeight() - size) / 2;

        // Keeps the source's config, and uses ARGB_8888 when the source reports none.
        Bitmap.Config config =
                source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = bitmapPool.a(width, height, config);

        if (result == null) {
            result = Bitmap.createBitmap(source, width, height, size, size);
        }

        return com.bumptech.glide.load.resource.bitmap.c_2.a(result, bitmapPool);
    }

    @Override
    public String a() {
        return "CropSquareTransformation(width=" + width + ", height=" + height + ")";
    }
}
