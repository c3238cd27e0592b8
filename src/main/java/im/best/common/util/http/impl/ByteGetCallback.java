/*
 * Adapts an OkHttp asynchronous callback to a ByteCallback and hands over the whole body as one
 * byte array. Transport errors, error statuses and read errors all end in onFailure. A
 * JSONException thrown by the listener's onSuccess is only printed.
 */
package im.best.common.util.http.impl;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import im.best.common.util.http.ByteCallback;

import java.io.IOException;

import org.json.JSONException;

class ByteGetCallback implements Callback {
    final OkHttpManager owner;
    final ByteCallback callback;
    final String url;

    ByteGetCallback(final OkHttpManager owner, ByteCallback action, String url) {
        this.owner = owner;
        this.callback = action;
        this.url = url;
    }

    @Override
    public void onFailure(final Call call, IOException e) {
        // The listener is told first, and the logging after it is wrapped so that an exception
        // thrown while logging is only printed.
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
        byte[] bytes;
        try {
            // An error status or a failed read reports a failure.
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("Unexpected code " + response);
            }
            // bytes() reads the entire body into memory and closes it.
            bytes = response.body().bytes();
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure();
            return;
        }
        try {
            Log.i("httpCallBack response", url);
            // This runs on an OkHttp callback thread, not on the main thread.
            callback.onSuccess(url, bytes);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
