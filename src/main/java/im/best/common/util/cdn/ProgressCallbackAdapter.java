/*
 * Qiniu progress handler used by uploadFile. It forwards each update to the caller's
 * ProgressCallback.
 */
package im.best.common.util.cdn;

import com.qiniu.android.storage.UpProgressHandler;

class ProgressCallbackAdapter implements UpProgressHandler {

    final CdnUploader uploader;
    final ProgressCallback progressListener;

    ProgressCallbackAdapter(CdnUploader uploader, ProgressCallback progressListener) {
        this.uploader = uploader;
        this.progressListener = progressListener;
    }

    @Override
    public void progress(String key, double percent) {
        // A null listener is allowed, and progress updates are then dropped.
        if (progressListener != null) {
            progressListener.onProgress(key, percent);
        }
    }
}
