/*
 * Reports the bind Weibo reply to the activity's handler as message what 0, with obj set to ok, or
 * to false when the request fails.
 */
package im.best.ui.set.activity;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import im.best.common.util.http.JsonCallback;

class WeiboBindResponseCallback implements JsonCallback {
    final WeiboBindAuthCallback   parent;

    WeiboBindResponseCallback(WeiboBindAuthCallback pp) {
        parent = pp;
    }

    @Override
    public void onSuccess(String url, final JSONObject response) throws JSONException {
        Message message = new Message();
        message.what = 0;
        message.obj = response.getBoolean("ok");
        // A refused bind also sends an empty what -1 message, queued ahead of the what 0 result.
        if(!response.getBoolean("ok")){//绑定失败
            parent.helper.activity.handler.sendEmptyMessage(-1);
        }
        parent.helper.activity.handler.sendMessage(message);
    }

    @Override
    public void onFailure() {
        Message message = new Message();
        message.what = 0;
        message.obj = false;
        parent.helper.activity.handler.sendMessage(message);
    }
}
