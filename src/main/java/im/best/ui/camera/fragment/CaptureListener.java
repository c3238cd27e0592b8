/*
 * Runs on the fragment's background handler when a still capture finishes. It copies the current
 * TextureView frame rather than the JPEG, passes it through PhotoFileUtil.cropAndScale with 0.0F,
 * and sends the result to Camera2Activity.takePreviewBitmap with camera type 1.
 */
package im.best.ui.camera.fragment;

import android.graphics.Bitmap;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import im.best.ui.camera.view.PhotoFileUtil;

class CaptureListener extends CameraCaptureSession.CaptureCallback {
    final Camera2Fragment fragment;

    CaptureListener(Camera2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        Bitmap bitmap = PhotoFileUtil.cropAndScale(fragment.textureView.getBitmap(), 0.0F);
        fragment.activity.takePreviewBitmap(1, bitmap);
    }
}
