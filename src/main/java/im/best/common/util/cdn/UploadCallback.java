/*
 * Reports one upload: the server JSON on HTTP 200, otherwise the upload key.
 */
package im.best.common.util.cdn;

import org.json.JSONObject;

public interface UploadCallback {
    void onSuccess(JSONObject callback);

    void onFailure(String msg);
}
