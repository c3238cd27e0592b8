/*
 * JSON callback whose success and failure handlers both do nothing, so any response or failure
 * passed to it leaves the activity unchanged.
 */
package im.best.ui.set.activity;

import org.json.JSONException;
import org.json.JSONObject;

import im.best.common.util.http.JsonCallback;

class FeedBackEmptyCallback implements JsonCallback {
    final FeedBackActivity   activity;

    FeedBackEmptyCallback(FeedBackActivity a) {
        activity = a;
    }

    @Override
    public void onSuccess(String url, JSONObject response) throws JSONException {

    }

    @Override
    public void onFailure() {

    }
}
