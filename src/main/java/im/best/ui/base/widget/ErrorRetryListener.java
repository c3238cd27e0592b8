/*
 * Handles the button of the playback error dialog shown by VideoErrorListener. After reporting to
 * the analytics agent, it tells the video view's completion listener, if one is set, that playback
 * ended. It passes the view's media player rather than the dialog.
 */
package im.best.ui.base.widget;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ErrorRetryListener implements DialogInterface.OnClickListener {
    final VideoErrorListener owner;

    ErrorRetryListener(VideoErrorListener errorListener) {
        this.owner = errorListener;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        if(this.owner.owner.onCompletionListener != null) {
            this.owner.owner.onCompletionListener.onCompletion(this.owner.owner.mediaPlayer);
        }

    }
}
