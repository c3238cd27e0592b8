package im.best.common.util.http.impl;

import android.util.Log;

import c.ab;
import c.ai;
import c.am;

import im.best.common.util.AppUtils;
import im.best.settings.AppConfig;

import java.io.IOException;

/**
 * Resends the request once, to the url from AppUtils.rebaseUrl, when the first response fails the
 * checks below and AppConfig.enabled is still false.
 */
public class ChangeIpInterceptor implements ab {

    @Override
    public am intercept(a_2 chain) throws IOException {
        ai request = chain.a();
        // try the request
        am response = chain.a(request);
        Log.d("interaptor", response.toString());
        if ((!response.c() || !response.c()) && !(response == null)
                && !response.i() && !AppConfig.enabled) {
            Log.d("Interceptor", "change ip");
            // Set before retrying, so later requests do not switch again.
            AppConfig.enabled = true;
            String newUrl = AppUtils.rebaseUrl(request.a().a().toString());
            request = new ai.a_2().a(newUrl)
                    .a(request.d()).a();
            response = chain.a(request);
        }
        return response;
    }
}
