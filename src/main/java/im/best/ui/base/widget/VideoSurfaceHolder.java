/*
 * Lets the texture-backed video view act as a SurfaceHolder. Only the surface, frame, fixed-size
 * and keep-screen-on calls do anything, while callbacks, type, format and size-from-layout are
 * no-ops. Both lockCanvas overloads return null, so nothing can be drawn through this holder.
 */
package im.best.ui.base.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

class VideoSurfaceHolder implements SurfaceHolder {
    final FastVideoView owner;

    VideoSurfaceHolder(FastVideoView view) {
        this.owner = view;
    }

    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        boolean creating;
        // Reports creating whenever the view holds a surface.
        if(this.owner.surface != null) {
            creating = true;
        } else {
            creating = false;
        }

        return creating;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
        // Only a size that differs from the view's current size triggers relayout. The requested
        // size is not stored.
        if(this.owner.getWidth() != width || this.owner.getHeight() != height) {
            this.owner.requestLayout();
        }

    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
        // Sends message 1 with arg1 1 for on and 0 for off. VideoHandler applies it later, not
        // within this call.
        Message msg = this.owner.handler.obtainMessage(1);
        int flag = !screenOn ? 0 : 1;
        msg.arg1 = flag;
        this.owner.handler.sendMessage(msg);
    }

    @Override
    public Canvas lockCanvas() {
        return null;
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return null;
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
    }

    @Override
    public Rect getSurfaceFrame() {
        // Refills the view's shared Rect with the video size and returns that same instance on
        // every call.
        this.owner.surfaceFrame.set(0, 0, this.owner.videoWidth, this.owner.videoHeight);
        return this.owner.surfaceFrame;
    }

    @Override
    public Surface getSurface() {
        return this.owner.surface;
    }
}
