// Stand-in for the Hyphenate chat callback (com.hyphenate.EMCallBack), which no registry serves.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
