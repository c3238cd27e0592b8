/*
 * Handles the result of an avatar upload for UserInfoActivity. On success it stores the returned
 * avatar in the current UserSession, removes the avatar mark from pendingUploads and calls
 * onSaveComplete. On failure it sends a fixed text to the activity's handler, which shows it as a
 * toast.
 */
package im.best.ui.set.activity;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import im.best.common.util.cdn.UploadCallback;
import im.best.model.UserSession;

class AvatarUploadCallback implements UploadCallback {
    final UserInfoActivity activity;

    AvatarUploadCallback(UserInfoActivity a) {
        activity = a;
    }

    @Override
    public void onSuccess(JSONObject response) {
        UserSession user = UserSession.current();
        try {
            // If avatar is missing, getString throws, the mark stays in pendingUploads and
            // onSaveComplete is not called.
            user.avatar = response.getString("avatar");
            activity.pendingUploads.remove("avatar");//移除修改记录
            UserSession.current(user);//更新当前登录用户
            activity.onSaveComplete();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(final String message) {
        // UserInfoToastHandler reads only obj, so what is left at its default.
        Message m = new Message();
        m.obj = "头像更新失败";
        activity.handler.sendMessage(m);
    }
}
