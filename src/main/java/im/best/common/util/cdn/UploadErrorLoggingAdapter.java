/*
 * Completion handler for uploadFile. It treats only status 200 as success and hands the response
 * JSON on. On any other status it passes the key to onFailure and then logs the response body.
 */
package im.best.common.util.cdn;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class UploadErrorLoggingAdapter implements UpCompletionHandler {
    final CdnUploader uploader;
    final UploadCallback callback;

    UploadErrorLoggingAdapter(CdnUploader uploader, UploadCallback callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info.statusCode == 200) {
            callback.onSuccess(response);
        } else {
            callback.onFailure(key);
            // instanceof is false for a null response, so a missing body is logged as "null". A
            // present body is serialised through NBSJSONObjectInstrumentation.
            Log.e("CDNUtil", response instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((response)) : String.valueOf(response));
        }
    }
}
