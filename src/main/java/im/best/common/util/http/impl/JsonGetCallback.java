package im.best.common.util.http.impl;

import android.util.Log;

import c.am;
import c.g;
import c.h;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import im.best.common.util.http.JsonCallback;

import java.io.IOException;

import org.json.JSONException;

/**
 * for get json callback
 *
 */
class JsonGetCallback implements h {
    final OkHttpManager owner;
    final JsonCallback callback;
    final String url;

    JsonGetCallback(final OkHttpManager owner, JsonCallback action, String url) {
        this.owner = owner;
        this.callback = action;
        this.url = url;
    }

    @Override
    public void a(final g call, IOException e) {
        // onFailure is called before logging, so an error while logging cannot skip it.
        callback.onFailure();

        try{
            Log.d("httpFail response  ", call.toString());
            Log.d("httpFail response  ", e.getMessage());
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void a(final g call, am response) throws IOException {

        // The body is read as text and parsed as JSON. A parse error is only printed, and then
        // neither onSuccess nor onFailure is called.
        try {
            String responseBody = response.g().f();

            Log.d("httpCallBack response", url);
            Log.d("httpCallBack response", responseBody);

            callback.onSuccess(url, NBSJSONObjectInstrumentation.init(responseBody));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
