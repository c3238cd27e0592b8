/*
 * Completion handler for uploadBytes. Only status 200 counts as success and passes the response
 * JSON on. Any other status calls onFailure with the upload key rather than an error text.
 */
package im.best.common.util.cdn;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class UploadCompletionAdapter implements UpCompletionHandler {
    final CdnUploader uploader;
    final UploadCallback callback;

    UploadCompletionAdapter(CdnUploader uploader, UploadCallback callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // info must be non-null, and callback must be non-null on both branches.
        if (info.statusCode == 200) {
            callback.onSuccess(response);
        } else {
            callback.onFailure(key);
        }
    }
}
