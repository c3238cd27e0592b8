package im.best.ui.camera.fragment;

import android.app.Activity;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

/**
 * Session callback for Camera2Fragment. Success starts the repeating preview. Failure shows a
 * short "Failed" toast.
 */
class CameraSessionCallback extends CameraCaptureSession.StateCallback {
    final Camera2Fragment owner;

    CameraSessionCallback(Camera2Fragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        // The camera is already closed
        if (null == owner.cameraDevice) {
            // Returning before the assignment below keeps this session out of
            // owner.captureSession.
            return;
        }

        // When the session is ready, we start displaying the preview.
        owner.captureSession = session;
        try {
            // Auto focus should be continuous for camera preview.
            owner.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // The flash mode the user chose (auto, on or off).
            owner.previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                    owner.FLASH_MODES[owner.flashIndex]);

            // Finally, we start displaying the camera preview.
            CaptureRequest previewRequest = owner.previewRequestBuilder.build();
            // build() takes a snapshot of the builder, so AF and AE must be set before it. Results
            // go to owner.captureCallback on backgroundHandler.
            session.setRepeatingRequest(previewRequest,
                    owner.captureCallback, owner.backgroundHandler);
        } catch (CameraAccessException e) {
            // On failure the session stays stored but no preview runs; the error is only logged.
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        // getActivity() is null once the fragment is detached, and then no toast is shown.
        Activity activity = owner.getActivity();
        if (null != activity) {
            Toast toast = Toast.makeText(activity, "Failed", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast((Toast) toast);
            }
        }
    }
}
