/*
 * Handles the HTTP result of one heartbeat post. It reaches the manager through the thread's
 * manager field, so it reads the listener that is current when the response arrives, not when the
 * request was sent. On success it notifies that listener, if one is set, and logs the result. On
 * failure it only logs.
 */
package im.best.common.util.heartbeat;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import im.best.common.util.http.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class HeartBeatResponseListener implements JsonCallback {

    final HeartBeatManager.HeartBeatThread heartBeatThread;

    HeartBeatResponseListener(HeartBeatManager.HeartBeatThread heartBeatThread) {
        this.heartBeatThread = heartBeatThread;
    }

    @Override
    public void onSuccess(String url, JSONObject result) throws JSONException {
        // A null listener is skipped, but the response is still logged.
        if (heartBeatThread.manager.listener != null)
            heartBeatThread.manager.listener.onHeartBeat(result);
        // Logs the body through NBSJSONObjectInstrumentation after the listener has run.
        Log.i("HeartBeatManager", "heartbeat response:" + (result instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((result)) : result.toString()));
    }

    @Override
    public void onFailure() {
        Log.e("HeartBeatManager", "connect fail");

    }
}
