/*
 * Cancellation signal used by uploadBytes. It reports the shared static CdnUploader.cancelled, so
 * setting that flag cancels all uploads at once.
 */
package im.best.common.util.cdn;

import com.qiniu.android.storage.UpCancellationSignal;

class UploadCancelChecker implements UpCancellationSignal {
    final CdnUploader uploader;

    UploadCancelChecker(CdnUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public boolean isCancelled() {
        return CdnUploader.cancelled;
    }
}
