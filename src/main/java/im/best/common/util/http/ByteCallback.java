/*
 * Receives the raw bytes fetched from a URL, or a bare failure notice.
 */
package im.best.common.util.http;

import org.json.JSONException;

public interface ByteCallback {

    public abstract void onSuccess(final String url, byte[] responseBytes) throws JSONException;

    public abstract void onFailure();

}
