package im.best.common.util.http.impl;

import android.util.Log;

import c.am;
import c.g;
import c.h;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import im.best.app.BestApplication;
import im.best.common.util.http.JsonCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.msgpack.jackson.dataformat.MessagePackFactory;

/**
 * The body is decoded as MessagePack, not JSON text, into a map that is then wrapped in a
 * JSONObject.
 */
class JsonResponseCallback implements h {
    final OkHttpManager owner;
    final JsonCallback callback;
    final String url;

    JsonResponseCallback(final OkHttpManager owner, JsonCallback action, String url) {
        this.owner = owner;
        this.callback = action;
        this.url = url;
    }

    @Override
    public void a(final g call, IOException e) {
        // onFailure is called before logging, so an error while logging cannot skip it.
        callback.onFailure();
        try{
            Log.e("httpFail response  ", call.toString());
            Log.e("httpFail response  ", e.getMessage());
        }catch (Exception ex){
            ex.printStackTrace();
        }


    }

    @Override
    public void a(final g call, am response) throws IOException {
        byte[] responseBytes = response.g().e();

        ObjectMapper objectMapper = new ObjectMapper(new MessagePackFactory());
        // A body that does not decode throws IOException out of this method, and neither callback
        // method is called.
        Map<String, Object> map = objectMapper.readValue(responseBytes, HashMap.class);
        Log.i("connect success", url);
        Log.i("connect success", map.toString());
        try {
            // A code of 1 triggers logoutWithError, and onSuccess still runs afterwards. A code
            // that is not an Integer throws ClassCastException.
            if (map.get("code") != null && ((Integer) map.get("code")) == 1) {
                BestApplication.getInstance().logoutWithError();
            }
            callback.onSuccess(url, new JSONObject(map));
            Log.i("httpCallBack response", url);
            // This second JSONObject is built only for the log line.
            JSONObject j = new JSONObject(map);
            Log.i("httpCallBack response", !(j instanceof JSONObject) ? j.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) j));

        } catch (JSONException e) {
            Log.e("msg-pack", e.getMessage());
        }


    }

}
