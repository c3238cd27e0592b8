/*
 * Wraps the Qiniu UploadManager for byte-array and file uploads. Small adapter classes turn the
 * SDK callbacks into UploadCallback and ProgressCallback calls. The UploadManager is static and is
 * built only by the first construction, using 256 KB chunks, a 512 KB put threshold, a 10 s
 * connect timeout, a 60 s response timeout, and AppConfig.uploadUrl for both zone addresses.
 * Cancellation is one static flag that both cancel adapters read, so it covers every upload in
 * flight, and getInstance clears it.
 */
package im.best.common.util.cdn;

import android.util.Log;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import im.best.settings.AppConfig;

public class CdnUploader {

    private static UploadManager uploadManager;
    private static CdnUploader instance;
    /**
     * Read by UploadCancelChecker and UploadCancelSignal. Being static, it is not tied to any
     * single upload or wrapper.
     */
    static boolean cancelled = false;
    private final String tag = "CDNUtil";

    // 上传文件--七牛
    public CdnUploader() {
        // Later constructions skip this block and reuse the first configuration.
        if (uploadManager == null) {
            Configuration config = new Configuration.Builder()
                    .chunkSize(256 * 1024)
                    .putThreshhold(512 * 1024)
                    .connectTimeout(10)
                    .responseTimeout(60)
                    .zone(new Zone(new ServiceAddress(AppConfig.uploadUrl), new ServiceAddress(AppConfig.uploadUrl)))
                    .build();
            uploadManager = new UploadManager(config);
        }
    }

    public static CdnUploader getInstance() {
        // Builds a new wrapper on each call, but all wrappers share uploadManager. Clearing
        // cancelled here also un-cancels any upload already running.
        instance = new CdnUploader();
        cancelled = false;
        return instance;
    }

    /**
     * @param data              上传的byte数组
     * @param key               文件名称
     * @param token             七牛云上传token
     * @param completeListener  返回相关回调信息的listener
     * @param progressListener  指示文件上传进度的listener
     */
    public void uploadBytes(byte[] data, String key, String token, final UploadCallback completeListener,
                            ProgressCallback progressListener) {
        // data must be non-null, since its length is read before the upload starts.
        Log.e(tag, key + ":" + data.length);
        // The completion adapter here reports failure without logging the response. The last two
        // UploadOptions arguments attach the progress adapter and the cancel adapter.
        uploadManager.put(data, key, token,
                new UploadCompletionAdapter(this, completeListener), new UploadOptions(null, null,
                        false, new UploadProgressAdapter(this, progressListener), new UploadCancelChecker
                        (this)));
    }

    /**
     * @param filePath          上传文件的路径
     * @param key               文件名称
     * @param token             七牛云上传token
     * @param completeListener  返回相关回调信息的listener
     * @param progressCallback  指示文件上传进度的listener
     */
    public void uploadFile(String filePath, String key, String token, final UploadCallback completeListener, ProgressCallback progressCallback) {
        Log.e(tag, key + ":" + filePath);
        // Uses the logging completion adapter, so a failed file upload also writes the server
        // response to the log.
        uploadManager.put(filePath, key, token, new UploadErrorLoggingAdapter(this, completeListener), new UploadOptions(null, null, false, new ProgressCallbackAdapter(this, progressCallback), new UploadCancelSignal(this)));

    }
}
