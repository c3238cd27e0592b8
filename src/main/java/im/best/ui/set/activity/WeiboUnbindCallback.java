/*
 * Turns the unbind response into a code 0 message for BindStatusHandler, which sets the Weibo
 * switch from the Boolean the message carries.
 */
package im.best.ui.set.activity;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import im.best.common.util.http.JsonCallback;

class WeiboUnbindCallback implements JsonCallback {
    final WeiboBindClickListener clickListener;

    WeiboUnbindCallback(WeiboBindClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(String s, JSONObject jo) throws JSONException {
        boolean b = jo.getBoolean("ok");
        Message msg = new Message();
        msg.what = 0;
        // The value is inverted: ok true gives false, so the switch shows unbound, and ok false
        // gives true, so the switch returns to on.
        msg.obj = !b;
        clickListener.activity.handler.sendMessage(msg);
    }

    @Override
    public void onFailure() {
        Message msg = new Message();
        msg.what = 0;
        // On failure the switch goes back to on, because the binding was not removed.
        msg.obj = true;
        clickListener.activity.handler.sendMessage(msg);
    }
}
