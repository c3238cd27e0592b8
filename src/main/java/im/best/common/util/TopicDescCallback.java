package im.best.common.util;

import android.content.Context;
import android.content.Intent;

import im.best.common.util.http.JsonCallback;
import im.best.ui.explore.activity.ExploreDetailActivity;

import org.json.JSONObject;

/**
 * Opens the topic with the whole answer as its "data" extra, or tells why not.
 */
final class TopicDescCallback implements JsonCallback {
    final Context context;

    TopicDescCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String url, JSONObject j) {
        if (j.optBoolean("ok")) {
            Intent intent = new Intent(context, ExploreDetailActivity.class);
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
