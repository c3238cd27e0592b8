/*
 * Reports the answer to an add-to-playlist or remove-from-playlist request. On "ok" it posts one
 * CollectEvent with the tag, musicId, list row and the added flag, which is true for add and false
 * for remove. A refused answer shows the server's message, and a failed request shows a network
 * toast.
 */
package im.best.common.util;

import android.content.Context;

import im.best.common.util.http.JsonCallback;
import im.best.message.CollectEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Posts a CollectEvent for the screen tagged tag once the song was added to or removed from the
 * user's playlist.
 */
final class PlaylistResultCallback implements JsonCallback {
    final Context context;
    final String musicId;
    final int position;
    final String tag;
    /**
     * Set by the request method that made the call, not read from the answer.
     */
    final boolean added;

    PlaylistResultCallback(Context context, String musicId, int position, String tag, boolean added) {
        this.context = context;
        this.musicId = musicId;
        this.position = position;
        this.tag = tag;
        this.added = added;
    }

    @Override
    public void onSuccess(String url, JSONObject j) {
        if (j.optBoolean("ok")) {
            EventBus.getDefault().post(new CollectEvent(tag == null ? "" : tag, musicId, position, added));
        } else {
            ActivityNavigator.showResultToast(context, j);
        }
    }

    @Override
    public void onFailure() {
        ActivityNavigator.showToast(context, "网络不给力");
    }
}
