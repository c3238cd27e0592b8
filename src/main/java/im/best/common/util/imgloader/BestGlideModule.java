package im.best.common.util.imgloader;

import android.content.Context;

import com.bumptech.glide.h_2;
import com.bumptech.glide.i;
import com.bumptech.glide.load.b.a.f;
import com.bumptech.glide.load.b.b.d_2;
import com.bumptech.glide.load.b.b.k;
import com.bumptech.glide.load.c.e;

import im.best.common.util.imgloader.http.HttpClientHolder;
import im.best.settings.AppConfig;

import java.io.InputStream;

/**
 * Glide setup for the app: caches are 20% larger than the defaults, and image URLs load through
 * the shared OkHttp client.
 */
public class BestGlideModule implements com.bumptech.glide.d.a_2 {

    //200MB
    private final int diskCacheSize = 200 * 1024 * 1024;

    @Override
    public void a(Context context, i builder) {
        k calculator = new k(context);

        int defaultMemoryCacheSize = calculator.a();
        int defaultBitmapPoolSize = calculator.b();

        // Each default is scaled by 1.2 and truncated to int. For example, 10,000,000 bytes
        // becomes 12,000,000.
        int customMemoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);
        int customBitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);

        builder.a(new com.bumptech.glide.load.b.b.i(customMemoryCacheSize));
        builder.a(new f(customBitmapPoolSize));
        // The disk cache sits under AppConfig.storageDir with a fixed cap of 209,715,200 bytes.
        builder.a(new d_2(AppConfig.storageDir, diskCacheSize));
        builder.a(com.bumptech.glide.load.a_2.PREFER_ARGB_8888);
    }

    @Override
    public void a(Context context, h_2 registry) {
        // Load GlideUrl models through the shared OkHttp client
        HttpClientHolder clientHolder = new HttpClientHolder();
        registry.a(e.class, InputStream.class,
                new com.bumptech.glide.integration.okhttp3.b_2.a_2(clientHolder.getClient()));
    }
}
