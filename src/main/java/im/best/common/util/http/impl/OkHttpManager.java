package im.best.common.util.http.impl;

import android.util.Log;

import c.ac;
import c.ad;
import c.ai;
import c.ak;
import c.am;
import c.m;

import im.best.common.util.http.ByteCallback;
import im.best.common.util.http.JsonCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Wraps one shared client. Every request made through it passes through ChangeIpInterceptor.
 */
public class OkHttpManager {
    private static OkHttpManager instance;
    private static ad client;

    public static OkHttpManager getInstance() {
        if (instance == null)
            synchronized (OkHttpManager.class) {
                if (instance == null)
                    instance = new OkHttpManager();
            }
        return instance;
    }

    private ad getClient() {
        if (client == null) {
            // 60000 ms is 60 s. The same value is used for all three timeouts below and for
            // connectionPool.
            long timeout = 60000L;
            m connectionPool = new m(5, timeout,
                    TimeUnit.MILLISECONDS);
            client = new ad().x()
                    .b(timeout, TimeUnit.MILLISECONDS)
                    .c(timeout, TimeUnit.MILLISECONDS)
                    .a(timeout, TimeUnit.MILLISECONDS)
                    .a(connectionPool).a(new ChangeIpInterceptor()).a();
        }
        return client;
    }

    public void post(String url, Map<String, String> params, JsonCallback callback) {

        // Params are sent as a form-encoded body built by buildQuery.
        ak body = ak.a(ac.a("application/x-www-form-urlencoded"),
                buildQuery(params));
        ai request = new ai.a_2().a(url)
                .a(body).a();
        Log.e("post url", url);
        // the session token is left out of the log
        Map<String, String> loggedParams = new HashMap<String, String>(params);
        loggedParams.remove("token");
        Log.e("post data", buildQuery(loggedParams));
        getClient().a(request).a(new JsonResponseCallback(this, callback, url));

    }

    public void get(String url, JsonCallback callback) {

        ai request = new ai.a_2().a(url).a();
        Log.d("http get", url);
        getClient().a(request).a(new JsonGetCallback(this, callback, url));

    }

    /**
     * Blocks the calling thread. Returns "" on an IOException or when response.c() is false.
     */
    public String getSync(String url) {
        String string = "";
        ai request = new ai.a_2().a(url).a();

        am response;
        try {
            response = getClient().a(request).a();
            if (response.c()) {
                string = response.g().f();
            } else {
                Log.i("http get syn", response.g().toString());
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return string;

    }

    /**
     * Fetches the raw response bytes.
     */
    public void getBytes(String url, ByteCallback callback) {

        ai request = new ai.a_2().a(url).a();
        Log.i("http get", url);
        getClient().a(request).a(new ByteGetCallback(this, callback, url));

    }

    /**
     * Builds the query.
     *
     * @param queryParams the query params
     * @return the string
     */
    private String buildQuery(final Map<String, String> queryParams) {
        // Values are UTF-8 URL-encoded and keys are not, and null values are skipped. Pair order
        // follows keySet. Example: {a=1, b=x y} gives a=1&b=x+y.
        String query = "";
        for (String key : queryParams.keySet()) {
            try {
                if (queryParams.get(key) != null)
                    query += key + "=" + URLEncoder.encode(queryParams.get(key), "UTF-8") + "&";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        // Removes the trailing '&'. An empty map gives "".
        if (query.length() > 0)
            return query.substring(0, query.length() - 1);
        else
            return query;
    }

}
