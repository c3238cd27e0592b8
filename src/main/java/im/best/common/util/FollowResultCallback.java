/*
 * Turns the server's answer to a follow or unfollow request into events. On "ok" it builds a
 * UserInfo2 with userId, relation and followed_count, and posts an EventMessage with the caller's
 * tag and list row. It then posts a FollowStateEvent with the same fstate. A refused answer shows
 * the server's message, and a failed request shows a network toast. Both the follow and the
 * unfollow requests use this callback.
 */
package im.best.common.util;

import android.content.Context;

import im.best.common.util.http.JsonCallback;
import im.best.event.EventMessage;
import im.best.event.FollowStateEvent;
import im.best.model.UserInfo2;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Posts the follow / unfollow answer: an EventMessage for the screen tagged tag (UserInfo2 with
 * the new relation and followed_count, and the new fstate as value), then a FollowStateEvent.
 */
final class FollowResultCallback implements JsonCallback {
    final Context context;
    final String userId;
    final int position;
    final String tag;

    FollowResultCallback(Context context, String userId, int position, String tag) {
        this.context = context;
        this.userId = userId;
        this.position = position;
        this.tag = tag;
    }

    @Override
    public void onSuccess(String url, JSONObject j) {
        if (j.optBoolean("ok")) {
            UserInfo2 user = new UserInfo2();
            user.user_id = userId;
            user.relation = j.optInt("relation");
            user.followed_count = j.optInt("followed_count");
            int fstate = j.optInt("fstate");
            // A null tag becomes "" so the message is still built. fstate is the message value,
            // and the second argument is fixed at 0.
            EventMessage message = new EventMessage(tag == null ? "" : tag, 0, user, fstate);
            message.position = position;
            EventBus.getDefault().post(message);
            // The FollowStateEvent carries only userId and fstate, without the tag or the row.
            EventBus.getDefault().post(new FollowStateEvent(userId, fstate));
        } else {
            ActivityNavigator.showResultToast(context, j);
        }
    }

    @Override
    public void onFailure() {
        ActivityNavigator.showToast(context, "网络不给力");
    }
}
