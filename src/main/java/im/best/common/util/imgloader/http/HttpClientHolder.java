/*
 * Lazily builds one OkHttpClient and keeps it in a static field, so holder instances share the
 * client made on the first call.
 */
package im.best.common.util.imgloader.http;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class HttpClientHolder {
    private static OkHttpClient client;

    public OkHttpClient getClient() {
        if (client == null) {
            // The pool keeps up to five idle connections for 60 seconds. Reads and writes time out
            // after 5 seconds and connecting after 10, and TokenInterceptor runs on each request.
            ConnectionPool connectionPool = new ConnectionPool(5, 60 * 1000, TimeUnit.MILLISECONDS);
            client = new OkHttpClient().newBuilder()
                    //设置超时时间
                    .readTimeout(5000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(5000L, TimeUnit.MILLISECONDS)
                    .connectTimeout(10 * 1000L, TimeUnit.MILLISECONDS)
                    .connectionPool(connectionPool)
                    //添加拦截器
                    .addInterceptor(new TokenInterceptor())
                    .build();
        }
        return client;
    }
}
