/*
 * Ties the preview TextureView's surface lifecycle to Camera2Fragment. When the surface becomes
 * available, its size goes to openCamera; a size change recomputes only the transform, without
 * reopening the camera. Frame updates are ignored.
 */
package im.best.ui.camera.fragment;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.TextureView;

class PreviewSurfaceListener
        implements TextureView.SurfaceTextureListener {
    final Camera2Fragment fragment;

    PreviewSurfaceListener(Camera2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning false tells TextureView not to release the SurfaceTexture itself when it is
        // destroyed.
        return false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        Log.e("Camera2Fragment", "onSurfaceTextureAvailable width:" + width + "/height:" + height);
        fragment.openCamera(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        Log.e("Camera2Fragment", "onSurfaceTextureSizeChanged width:" + width + "/height:" + height);
        // The reported width and height are both passed
        // through.
        fragment.configureTransform(width, height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
