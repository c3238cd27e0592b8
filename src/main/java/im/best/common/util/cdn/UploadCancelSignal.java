/*
 * Cancellation signal used by uploadFile. Like the bytes variant, it reads the single static
 * CdnUploader.cancelled flag.
 */
package im.best.common.util.cdn;

import com.qiniu.android.storage.UpCancellationSignal;

class UploadCancelSignal implements UpCancellationSignal {
    final CdnUploader uploader;

    UploadCancelSignal(CdnUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public boolean isCancelled() {
        return CdnUploader.cancelled;
    }
}
