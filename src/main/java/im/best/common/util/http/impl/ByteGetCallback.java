package im.best.common.util.http.impl;

import android.util.Log;

import c.am;
import c.g;
import c.h;

import im.best.common.util.http.ByteCallback;

import java.io.IOException;

import org.json.JSONException;

class ByteGetCallback implements h {
    final OkHttpManager owner;
    final ByteCallback callback;
    final String url;

    ByteGetCallback(final OkHttpManager owner, ByteCallback action, String url) {
        this.owner = owner;
        this.callback = action;
        this.url = url;
    }

    @Override
    public void a(final g call, IOException e) {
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
        try {
            // When response.c() is false, the IOException leaves this method and onFailure is not
            // called.
            if (!response.c()) {
                throw new IOException("Unexpected code " + response);
            }

            Log.i("httpCallBack response", url);
            callback.onSuccess(url, response.g().e());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
