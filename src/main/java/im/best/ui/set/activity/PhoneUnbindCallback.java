/*
 * Reports the unbind phone reply to UserAccountActivity's handler as message what 2. Its obj is
 * the negation of ok: a successful unbind sends false and a refused one sends true.
 */
package im.best.ui.set.activity;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import im.best.common.util.http.JsonCallback;

class PhoneUnbindCallback implements JsonCallback {
    final PhoneToggleListener   parent;

    PhoneUnbindCallback(PhoneToggleListener pp) {
        parent = pp;
    }

    @Override
    public void onSuccess(String url, JSONObject response) throws JSONException {
        Message message = new Message();
        message.what = 2;
        // If ok is missing, getBoolean throws JSONException out of onSuccess and no message is
        // sent.
        message.obj = !response.getBoolean("ok");
        parent.activity.handler.sendMessage(message);
    }

    @Override
    public void onFailure() {
        // A network failure sends obj=true under what=2.
        Message message = new Message();
        message.what = 2;
        message.obj = true;
        parent.activity.handler.sendMessage(message);
    }
}
