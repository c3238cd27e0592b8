/*
 * Receives upload progress for a key, with percent passed through unchanged from the Qiniu
 * progress handler.
 */
package im.best.common.util.cdn;

public interface ProgressCallback {

    void onProgress(String key, double percent);
}
