/*
 * Surface view whose holder can be passed to CameraInterface.startPreview as the preview target.
 * The constructor makes the holder transparent and registers the view as its callback, and
 * surfaceDestroyed releases the shared camera, so the camera is freed whenever the surface goes
 * away.
 */
package im.best.ui.camera.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    SurfaceHolder holder;
    Context context;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.holder = getHolder();
        this.holder.setFormat(PixelFormat.TRANSPARENT);
        this.holder.addCallback(this);

    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        Log.d("yanzi", "draw");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        CameraInterface.getInstance().release();

    }

    public SurfaceHolder getSurfaceHolder() {
        return this.holder;
    }
}
