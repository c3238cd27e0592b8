/*
 * Progress handler used by uploadBytes. It forwards each progress update to the listener and
 * ignores updates when no listener was given.
 */
package im.best.common.util.cdn;

import com.qiniu.android.storage.UpProgressHandler;

class UploadProgressAdapter implements UpProgressHandler {
    final CdnUploader uploader;
    final ProgressCallback listener;

    UploadProgressAdapter(CdnUploader uploader, ProgressCallback listener) {
        this.uploader = uploader;
        this.listener = listener;
    }

    @Override
    public void progress(String key, double percent) {
        if (listener != null)
            listener.onProgress(key, percent);
    }
}
