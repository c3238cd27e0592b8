/*
 * Applies keep-screen-on changes on the handler's thread. For message 1, a nonzero arg1 turns it
 * on and zero turns it off, and other codes are ignored. VideoSurfaceHolder.setKeepScreenOn sends
 * these messages.
 */
package im.best.ui.base.widget;

import android.os.Handler;
import android.os.Message;

class VideoHandler extends Handler {
    final FastVideoView owner;

    VideoHandler(FastVideoView view) {
        this.owner = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
        case 1:
            boolean keepScreenOn;
            FastVideoView view = this.owner;
            if(msg.arg1 != 0) {
                keepScreenOn = true;
            } else {
                keepScreenOn = false;
            }
            view.setKeepScreenOn(keepScreenOn);
        default:
        }
    }
}
