package im.best.common.util.imgloader.http;

import c.ad;
import c.m;

import java.util.concurrent.TimeUnit;

public class HttpClientHolder {
    private static ad client;

    public ad getClient() {
        // The client is built on first use and then shared by every holder through the static
        // field.
        if (client == null) {
            m connectionPool = new m(5, 60 * 1000, TimeUnit.MILLISECONDS);
            // Because every holder returns this client, all image requests pass through
            // TokenInterceptor.
            client = new ad().x()
                    //设置超时时间
                    .b(5000L, TimeUnit.MILLISECONDS)
                    .c(5000L, TimeUnit.MILLISECONDS)
                    .a(10 * 1000L, TimeUnit.MILLISECONDS)
                    .a(connectionPool)
                    //添加拦截器
                    .a(new TokenInterceptor())
                    .a();
        }
        return client;
    }
}
