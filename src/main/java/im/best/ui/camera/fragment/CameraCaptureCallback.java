/*
 * Capture callback for the camera2 path that stores the current session in the owning
 * Camera2Fragment on each progress and completion report. A completed capture also sets
 * cameraReady, which lets the fragment tell that at least one capture has finished.
 */
package im.best.ui.camera.fragment;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

class CameraCaptureCallback extends CameraCaptureSession.CaptureCallback {

    final Camera2Fragment owner;

    CameraCaptureCallback(Camera2Fragment fragment) {
        owner = fragment;
    }

    @Override
    public void onCaptureProgressed(CameraCaptureSession session,
                                    CaptureRequest request,
                                    CaptureResult partialResult) {
        owner.captureSession = session;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session,
                                   CaptureRequest request,
                                   TotalCaptureResult result) {
        owner.captureSession = session;
        owner.cameraReady = true;
    }

}
