/*
 * When the import status answer is "ok" with status 0 or 2, opens WebViewActivity at
 * AppUtils.getCdnUrl(). Any other status, or a refused answer, opens and shows nothing. A failed
 * request shows a network toast.
 */
package im.best.common.util;

import android.content.Context;
import android.content.Intent;

import im.best.common.util.http.JsonCallback;
import im.best.ui.set.activity.WebViewActivity;

import org.json.JSONObject;

/**
 * Status 0 or 2 opens the Instagram import page; any other status does nothing.
 */
final class ImportStatusCallback implements JsonCallback {
    final Context context;

    ImportStatusCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String url, JSONObject j) {
        // The default of -1 puts a missing status outside 0 and 2, so nothing opens.
        int status = j.optInt("status", -1);
        if (j.optBoolean("ok") && (status == 0 || status == 2)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", AppUtils.getCdnUrl());
            ActivityNavigator.start(context, intent);
        }
    }

    @Override
    public void onFailure() {
        ActivityNavigator.showToast(context, "网络不给力");
    }
}
