/*
 * Handles the result of a cover image upload for UserInfoActivity. On success it saves the
 * returned cover in the current UserSession, removes the cover mark from pendingUploads and calls
 * onSaveComplete. On failure it posts a failure text for the activity's handler to toast.
 */
package im.best.ui.set.activity;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import im.best.common.util.cdn.UploadCallback;
import im.best.model.UserSession;

class CoverUploadCallback implements UploadCallback {
    final UserInfoActivity activity;

    CoverUploadCallback(UserInfoActivity a) {
        activity = a;
    }

    @Override
    public void onSuccess(JSONObject response) {
        UserSession user = UserSession.current();
        try {
            // If cover is missing, getString throws, the mark stays in pendingUploads and
            // onSaveComplete is not called.
            user.cover = response.getString("cover");
            // Here the session is saved before the mark is removed, the reverse of the order in
            // the avatar callback.
            UserSession.current(user);//更新当前登录用户
            activity.pendingUploads.remove("cover");//移除修改记录
            activity.onSaveComplete();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(final String message) {
        Message m = new Message();
        m.obj = "背景更新失败";
        activity.handler.sendMessage(m);
    }
}
