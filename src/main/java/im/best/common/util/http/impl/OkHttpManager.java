/*
 * Keeps one lazily built OkHttpClient and sends every request through it, so each call passes
 * through the ChangeIpInterceptor the client installs. post sends a form-encoded body, and
 * JsonResponseCallback decodes the MessagePack reply. get and getBytes queue calls that
 * JsonGetCallback and ByteGetCallback handle. getSync runs a blocking call.
 */
package im.best.common.util.http.impl;

import android.util.Log;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import im.best.common.util.http.ByteCallback;
import im.best.common.util.http.JsonCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OkHttpManager {
    private static OkHttpManager instance;
    private static OkHttpClient client;

    /**
     * Double-checked locking: the unlocked null test skips the lock once the instance exists, and
     * the second test inside the lock stops two racing threads from both building one.
     */
    public static OkHttpManager getInstance() {
        if (instance == null)
            synchronized (OkHttpManager.class) {
                if (instance == null)
                    instance = new OkHttpManager();
            }
        return instance;
    }

    /**
     * The client is built on first use and reused after that. Example: 60000 ms gives 60-second
     * connect, read and write timeouts, and the pool keeps at most 5 idle connections for 60
     * seconds each.
     */
    private OkHttpClient getClient() {
        if (client == null) {
            long timeout = 60000L;
            ConnectionPool connectionPool = new ConnectionPool(5, timeout,
                    TimeUnit.MILLISECONDS);
            client = new OkHttpClient().newBuilder()
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .connectionPool(connectionPool).addInterceptor(new ChangeIpInterceptor()).build();
        }
        return client;
    }

    /**
     * params must not be null; Http.post makes sure of this for its callers.
     */
    public void post(String url, Map<String, String> params, JsonCallback callback) {

        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),
                buildQuery(params));
        Request request = new Request.Builder().url(url)
                .post(body).build();
        Log.e("post url", url);
        // the session token is left out of the log
        Map<String, String> loggedParams = new HashMap<String, String>(params);
        loggedParams.remove("token");
        Log.e("post data", buildQuery(loggedParams));
        getClient().newCall(request).enqueue(new JsonResponseCallback(this, callback, url));

    }

    public void get(String url, JsonCallback callback) {

        Request request = new Request.Builder().url(url).build();
        Log.d("http get", url);
        getClient().newCall(request).enqueue(new JsonGetCallback(this, callback, url));

    }

    /**
     * Blocks the calling thread. Returns "" on an IOException or when the response is not successful.
     */
    public String getSync(String url) {
        String string = "";
        Request request = new Request.Builder().url(url).build();

        Response response;
        try {
            response = getClient().newCall(request).execute();
            if (response.isSuccessful()) {
                string = response.body().string();
            } else {
                // On an error status the body is read only to log it; string() closes it, and the
                // "" default is returned.
                Log.i("http get syn", response.body().string());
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

        Request request = new Request.Builder().url(url).build();
        Log.i("http get", url);
        getClient().newCall(request).enqueue(new ByteGetCallback(this, callback, url));

    }

    /**
     * Builds the query.
     *
     * @param queryParams the query params
     * @return the string
     */
    private String buildQuery(final Map<String, String> queryParams) {
        // Example: {a="1 2", b=null} builds "a=1+2&", and the trailing '&' is cut to give "a=1+2".
        // Keys are not encoded, null values are skipped, pairs follow the map's iteration order,
        // and an empty map gives "".
        String query = "";
        for (String key : queryParams.keySet()) {
            try {
                if (queryParams.get(key) != null)
                    query += key + "=" + URLEncoder.encode(queryParams.get(key), "UTF-8") + "&";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        if (query.length() > 0)
            return query.substring(0, query.length() - 1);
        else
            return query;
    }

}
