/*
 * OkHttp interceptor that adds the session token as a token header when the request's host matches
 * AppConfig.redirectUrl or AppConfig.redirectIp. It then forwards the request and sets
 * AppConfig.enabled after the first unsuccessful response. isConfiguredHost does the matching by
 * comparing the request's host, or host with port, with the authority cut out of a configured
 * value.
 */
package im.best.common.util.imgloader.http;

import android.text.TextUtils;
import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import im.best.model.UserSession;
import im.best.settings.AppConfig;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();

        String imgAdress = request.url().toString();
        Log.d("img-url", imgAdress);

        if (isConfiguredHost(imgAdress, AppConfig.redirectUrl)
                || isConfiguredHost(imgAdress, AppConfig.redirectIp)) {

            Request.Builder newBuilder = request.newBuilder();
            String token = UserSession.getToken();
            // header replaces any existing token header instead of adding a second one.
            newBuilder.header("token", token);
            request = newBuilder.build();
            Log.d("header", "add token");
        }

        Response response = chain.proceed(request);
        Log.d("code", "" + response.code());

        // Mark that the address should be switched after a failed response
        if (response != null && !response.isSuccessful() && !AppConfig.enabled) {
            Log.d("Interceptor", "change ip");
            AppConfig.enabled = true;
        }

        return response;
    }

    /**
     * A null or empty configured value never matches, and neither does an address that fails to
     * parse or has no host.
     */
    private static boolean isConfiguredHost(String address, String configured) {
        if (TextUtils.isEmpty(configured)) {
            return false;
        }
        URI uri;
        try {
            uri = new URI(address);
        } catch (URISyntaxException e) {
            return false;
        }
        if (uri.getHost() == null) {
            return false;
        }
        int schemeEnd = configured.indexOf("://");
        String authority = schemeEnd != -1 ? configured.substring(schemeEnd + 3) : configured;
        int pathStart = authority.indexOf('/');
        if (pathStart != -1) {
            authority = authority.substring(0, pathStart);
        }
        return authority.equalsIgnoreCase(uri.getHost())
                || authority.equalsIgnoreCase(uri.getRawAuthority());
    }
}
