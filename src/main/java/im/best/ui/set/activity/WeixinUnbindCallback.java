/*
 * Reports the unbind Weixin reply to UserAccountActivity's handler as message what 1, the same
 * code the bind callbacks use. Its obj is the negation of ok, so it is true when the unbind was
 * refused or the request failed.
 */
package im.best.ui.set.activity;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import im.best.common.util.http.JsonCallback;

class WeixinUnbindCallback implements JsonCallback {
    final WeixinToggleListener   parent;

    WeixinUnbindCallback(WeixinToggleListener pp) {
        parent =pp;
    }

    @Override
    public void onSuccess(String url, JSONObject response) throws JSONException {
        Message message = new Message();
        message.what = 1;
        message.obj = !response.getBoolean("ok");
        parent.activity.handler.sendMessage(message);
    }

    @Override
    public void onFailure() {
        Message message = new Message();
        message.what = 1;
        message.obj = true;
        parent.activity.handler.sendMessage(message);
    }
}
