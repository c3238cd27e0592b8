/*
 * Receives the avatar upload result for SetLoginInfoActivity: success stores the returned avatar
 * in the current session and continues with saveUserInfo, and failure posts a toast text to the
 * activity's messageHandler.
 */
package im.best.ui.login.activity;

import android.os.Message;

import im.best.common.util.cdn.UploadCallback;
import im.best.model.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadCallback implements UploadCallback {
    private final SetLoginInfoActivity activity;

    AvatarUploadCallback(SetLoginInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        UserSession session = UserSession.current();
        try {
            session.avatar = response.getString("avatar");
            // Removed only after the key was read; if "avatar" is missing, the JSONException skips
            // this and the save, and the field stays pending.
            activity.changedFields.remove("avatar");
            UserSession.current(session);
            activity.saveUserInfo();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response) {
        Message msg = new Message();
        msg.obj = "头像更新失败";
        activity.messageHandler.sendMessage(msg);
    }
}
