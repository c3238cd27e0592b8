/*
 * Receives a parsed JSON object for a requested URL, or a failure notice.
 */
package im.best.common.util.http;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonCallback {

    public void onSuccess(final String url, JSONObject j) throws JSONException;

    public void onFailure();

}
