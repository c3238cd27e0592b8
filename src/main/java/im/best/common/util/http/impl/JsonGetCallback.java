/*
 * Adapts an OkHttp callback for GET requests to a JsonCallback: the body is read as text, logged
 * and parsed into a JSONObject. Transport errors, error statuses, read errors and parse errors all
 * go to onFailure. A JSONException thrown by the listener's onSuccess is only printed.
 */
package im.best.common.util.http.impl;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import im.best.common.util.http.JsonCallback;

import java.io.IOException;

import org.json.JSONException;

/**
 * for get json callback
 *
 */
class JsonGetCallback implements Callback {
    final OkHttpManager owner;
    final JsonCallback callback;
    final String url;

    JsonGetCallback(final OkHttpManager owner, JsonCallback action, String url) {
        this.owner = owner;
        this.callback = action;
        this.url = url;
    }

    @Override
    public void onFailure(final Call call, IOException e) {
        // Failure is reported first, and the debug logging after it is wrapped so that an
        // exception from it does not escape.
        callback.onFailure();

        try{
            Log.d("httpFail response  ", call.toString());
            Log.d("httpFail response  ", e.getMessage());
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void onResponse(final Call call, Response response) throws IOException {

        // The body is read as text and parsed as JSON. An error status or a parse error reports a
        // failure.
        org.json.JSONObject json;
        try {
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("Unexpected code " + response);
            }
            // string() reads the whole body and closes it, and the full text is then logged at
            // debug level.
            String responseBody = response.body().string();

            Log.d("httpCallBack response", url);
            Log.d("httpCallBack response", responseBody);

            json = NBSJSONObjectInstrumentation.init(responseBody);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            callback.onFailure();
            return;
        }
        // onSuccess sits outside the first try, so an exception from the listener can never lead
        // to onFailure once success has been reported.
        try {
            callback.onSuccess(url, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
