/*
 * Parses the text answer of a Weibo friends request into a list of WeiboFollow rows and passes
 * that list to the caller's callback. Each user in the "users" array becomes one row in answer
 * order. Text that cannot be parsed is logged, and the callback still gets whatever rows were read
 * before the parse error.
 */
package im.best.common.util.weibo;

import android.util.Log;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the "users" of a Weibo friends answer into WeiboFollow rows for the caller's callback.
 */
class WeiboFriendsListener implements RequestListener {
    final WeiboFriendsCallback callback;

    WeiboFriendsListener(WeiboFriendsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(String response) {
        List<WeiboUtil.WeiboFollow> items = new ArrayList<WeiboUtil.WeiboFollow>();
        try {
            // A missing "users" key or text that is not JSON throws a JSONException and ends the
            // loop early.
            JSONArray users = new JSONObject(response).getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);
                WeiboUtil.WeiboFollow item = new WeiboUtil.WeiboFollow();
                // optString gives an empty string for a missing key, so a user with missing fields
                // still becomes a row.
                item.uid = user.optString("idstr");
                item.nickname = user.optString("screen_name");
                item.remark = user.optString("remark");
                item.description = user.optString("description");
                item.avatarUrl = user.optString("profile_image_url");
                items.add(item);
            }
        } catch (JSONException e) {
            Log.e("weibo", "friends answer unreadable", e);
        }
        // This runs after the catch, so a parse failure halfway through still delivers the rows
        // built so far, or an empty list.
        callback.onFriends(items);
    }

    @Override
    public void onWeiboException(WeiboException e) {
        // Only logged; the callback is not called on a failed request.
        Log.e("weibo", "friends request failed", e);
    }
}
