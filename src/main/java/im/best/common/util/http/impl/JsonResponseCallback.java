/*
 * Handles POST responses whose body is MessagePack. The bytes are decoded with Jackson into a map,
 * which reaches the JsonCallback as a JSONObject. A non-successful status, a read error or any
 * IOException or RuntimeException while decoding goes to onFailure. A map whose "code" entry is 1
 * first triggers the application's logout-with-error and is then still passed to onSuccess.
 */
package im.best.common.util.http.impl;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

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

class JsonResponseCallback implements Callback {
    final OkHttpManager owner;
    final JsonCallback callback;
    final String url;

    JsonResponseCallback(final OkHttpManager owner, JsonCallback action, String url) {
        this.owner = owner;
        this.callback = action;
        this.url = url;
    }

    @Override
    public void onFailure(final Call call, IOException e) {
        callback.onFailure();
        try{
            Log.e("httpFail response  ", call.toString());
            Log.e("httpFail response  ", e.getMessage());
        }catch (Exception ex){
            ex.printStackTrace();
        }


    }

    @Override
    public void onResponse(final Call call, Response response) throws IOException {
        // An error status or a body that does not decode reports a failure.
        Map<String, Object> map;
        try {
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("Unexpected code " + response);
            }
            byte[] responseBytes = response.body().bytes();

            // A new ObjectMapper over MessagePackFactory is built for every response, and it reads
            // the top-level value as a HashMap.
            ObjectMapper objectMapper = new ObjectMapper(new MessagePackFactory());
            map = objectMapper.readValue(responseBytes, HashMap.class);
        } catch (IOException | RuntimeException e) {
            Log.e("msg-pack", url + " " + e);
            callback.onFailure();
            return;
        }
        Log.i("connect success", url);
        Log.i("connect success", map.toString());
        try {
            // Example: a body that decodes to {code=1, msg=...} logs the user out and is still
            // delivered to onSuccess. A missing code skips the logout.
            if (map.get("code") != null && ((Integer) map.get("code")) == 1) {
                BestApplication.getInstance().logoutWithError();
            }
            callback.onSuccess(url, new JSONObject(map));
            Log.i("httpCallBack response", url);
            // A second JSONObject is built from the same map only for logging, after the listener
            // has run.
            JSONObject j = new JSONObject(map);
            Log.i("httpCallBack response", !(j instanceof JSONObject) ? j.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) j));

        } catch (JSONException e) {
            Log.e("msg-pack", e.getMessage());
        }


    }

}
