/*
 * Glide module that sizes the image caches and sends URL loads through a shared OkHttp client.
 * applyOptions raises the memory cache and the bitmap pool to 1.2 times what MemorySizeCalculator
 * suggests for the device. It also puts a 200MB disk cache under AppConfig.storageDir and prefers
 * ARGB_8888 decoding. registerComponents makes GlideUrl models load as InputStreams through the
 * client from HttpClientHolder, so those loads pass through TokenInterceptor.
 */
package im.best.common.util.imgloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.module.GlideModule;

import im.best.common.util.imgloader.http.HttpClientHolder;
import im.best.settings.AppConfig;

import java.io.InputStream;

public class BestGlideModule implements GlideModule {

    //200MB
    private final int diskCacheSize = 200 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);

        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();

        // The cast truncates toward zero: a default of 20,000,000 bytes becomes 24,000,000. The
        // bitmap pool on the next line is scaled the same way.
        int customMemoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);
        int customBitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);

        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));
        // The size field is 200 * 1024 * 1024 = 209,715,200 bytes, well inside int range.
        builder.setDiskCache(new DiskLruCacheFactory(AppConfig.storageDir, diskCacheSize));
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        // Load GlideUrl models through the shared OkHttp client
        HttpClientHolder clientHolder = new HttpClientHolder();
        registry.register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(clientHolder.getClient()));
    }
}
