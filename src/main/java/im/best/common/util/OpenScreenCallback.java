/*
 * Used by the person-detail and topic requests. An "ok" answer opens the given screen class with
 * the whole JSON text as its "data" extra, a refused one shows the server's message, and a failed
 * request shows a network toast.
 */
package im.best.common.util;

import android.content.Context;
import android.content.Intent;

import im.best.common.util.http.JsonCallback;

import org.json.JSONObject;

/**
 * Opens the screen with the whole answer as its "data" extra, or tells why not.
 */
final class OpenScreenCallback implements JsonCallback {
    final Context context;
    final Class<?> screen;

    OpenScreenCallback(Context context, Class<?> screen) {
        this.context = context;
        this.screen = screen;
    }

    @Override
    public void onSuccess(String url, JSONObject j) {
        if (j.optBoolean("ok")) {
            Intent intent = new Intent(context, screen);
            // The screen parses this string itself; it holds every field of the answer, "ok"
            // included.
            intent.putExtra("data", j.toString());
            ActivityNavigator.start(context, intent);
        } else {
            ActivityNavigator.showResultToast(context, j);
        }
    }

    @Override
    public void onFailure() {
        ActivityNavigator.showToast(context, "网络不给力");
    }
}
