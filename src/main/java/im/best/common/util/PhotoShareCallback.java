/*
 * On "ok", builds a plain-text ACTION_SEND intent whose text is the answer's "url" and starts it
 * through a chooser titled 分享. Otherwise it shows the server's message, or a network toast when
 * the request failed.
 */
package im.best.common.util;

import android.content.Context;
import android.content.Intent;

import im.best.common.util.http.JsonCallback;

import org.json.JSONObject;

/**
 * Hands the photo's share link ("url") to the system's share chooser.
 */
final class PhotoShareCallback implements JsonCallback {
    final Context context;

    PhotoShareCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String url, JSONObject j) {
        if (j.optBoolean("ok")) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            // optString gives "" when the answer has no url, so the chooser still opens, with
            // empty text.
            send.putExtra(Intent.EXTRA_TEXT, j.optString("url"));
            ActivityNavigator.start(context, Intent.createChooser(send, "分享"));
        } else {
            ActivityNavigator.showResultToast(context, j);
        }
    }

    @Override
    public void onFailure() {
        ActivityNavigator.showToast(context, "网络不给力");
    }
}
