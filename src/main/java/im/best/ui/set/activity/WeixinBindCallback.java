/*
 * Reports the bind Weixin reply to UserAccountActivity's handler as message what 1, with obj set
 * to ok, or to false when the request fails.
 */
package im.best.ui.set.activity;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import im.best.common.util.http.JsonCallback;

class WeixinBindCallback implements JsonCallback {
    final WeixinAuthCallback   parent;

    WeixinBindCallback(WeixinAuthCallback pp) {
        parent = pp;
    }

    @Override
    public void onSuccess(String url, JSONObject response) throws JSONException {
        Message message = new Message();
        message.what = 1;
        message.obj = response.getBoolean("ok");
        // A refused bind also sends an empty what 10 message, queued before the what 1 result.
        if(!response.getBoolean("ok")){//绑定失败
            parent.parent.activity.handler.sendEmptyMessage(10);
        }
        parent.parent.activity.handler.sendMessage(message);
    }

    @Override
    public void onFailure() {
        Message message = new Message();
        message.what = 1;
        message.obj = false;
        parent.parent.activity.handler.sendMessage(message);
    }
}
