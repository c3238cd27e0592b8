/*
 * Retries a failed request once against a rebased URL. The first response that is neither
 * successful nor a redirect, seen while AppConfig.enabled is false, sets that flag. When
 * AppUtils.rebaseUrl returns a URL, the same method and body are sent there. Because the flag is
 * not cleared here, later failures pass through unchanged.
 */
package im.best.common.util.http.impl;

import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import im.best.common.util.AppUtils;
import im.best.settings.AppConfig;

import java.io.IOException;

public class ChangeIpInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // try the request
        Response response = chain.proceed(request);
        Log.d("interaptor", String.valueOf(response));
        if (response != null && !response.isSuccessful()
                && !response.isRedirect() && !AppConfig.enabled) {
            Log.d("Interceptor", "change ip");
            AppConfig.enabled = true;
            // CDN and unknown hosts have no IP to switch to.
            String newUrl = AppUtils.rebaseUrl(request.url().toString());
            if (newUrl != null) {
                // The failed response's body is closed before proceeding again so that its
                // connection is released.
                response.body().close();
                request = request.newBuilder().url(newUrl)
                        .method(request.method(), request.body()).build();
                response = chain.proceed(request);
            }
        }
        return response;
    }
}
