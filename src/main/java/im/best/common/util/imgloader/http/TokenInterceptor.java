package im.best.common.util.imgloader.http;

import android.text.TextUtils;
import android.util.Log;

import c.ab;
import c.ai;
import c.am;

import im.best.model.UserSession;
import im.best.settings.AppConfig;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class TokenInterceptor implements ab {
    @Override
    public am intercept(ab.a_2 chain) throws IOException {

        ai request = chain.a();

        String imgAdress = request.a().a().toString();
        Log.d("img-url", imgAdress);

        // Only requests whose host matches the configured redirect host or IP get the token
        // header.
        if (isConfiguredHost(imgAdress, AppConfig.redirectUrl)
                || isConfiguredHost(imgAdress, AppConfig.redirectIp)) {

            ai.a_2 newBuilder = new ai.a_2().a(request.a());
            String token = UserSession.getToken();
            newBuilder.b("token", token);
            request = newBuilder.a();
            Log.d("header", "add token");
        }

        am response = chain.a(request);
        Log.d("code", "" + response.b());

        // Mark that the address should be switched after a failed response
        if (response != null && !response.i() && !AppConfig.enabled) {
            Log.d("Interceptor", "change ip");
            AppConfig.enabled = true;
        }

        return response;
    }

    /**
     * Compares the request's host, or host with port, against the authority part of configured.
     * Any scheme prefix before "://" and any path after the first '/' are dropped first.
     */
    private static boolean isConfiguredHost(String address, String configured) {
        // An empty configured value never matches, so a blank setting adds no token.
        if (TextUtils.isEmpty(configured)) {
            return false;
        }
        URI uri;
        try {
            uri = new URI(address);
        } catch (URISyntaxException e) {
            return false;
        }
        // Addresses without a parsable host, such as relative ones, never match.
        if (uri.getHost() == null) {
            return false;
        }
        int schemeEnd = configured.indexOf("://");
        String authority = schemeEnd != -1 ? configured.substring(schemeEnd + 3) : configured;
        int pathStart = authority.indexOf('/');
        if (pathStart != -1) {
            authority = authority.substring(0, pathStart);
        }
        // The comparison ignores case. Configured "h:8080" matches only a request whose authority
        // is exactly "h:8080".
        return authority.equalsIgnoreCase(uri.getHost())
                || authority.equalsIgnoreCase(uri.getRawAuthority());
    }
}
