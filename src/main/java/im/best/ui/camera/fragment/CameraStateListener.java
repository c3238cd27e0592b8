/*
 * Receives CameraDevice open results for Camera2Fragment on its background handler. Each callback
 * first releases cameraOpenCloseLock, ending the wait begun in openCamera. onOpened stores the
 * device and builds the preview session; onDisconnected and onError close the device and clear the
 * field, and onError also shows the error code in a toast when the fragment is attached.
 */
package im.best.ui.camera.fragment;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

class CameraStateListener extends CameraDevice.StateCallback {
    final Camera2Fragment fragment;

    CameraStateListener(Camera2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOpened(CameraDevice device) {
        // Releasing before building the session lets closeCamera proceed even if session setup
        // throws.
        fragment.cameraOpenCloseLock.release();
        fragment.cameraDevice = device;
        try {
            fragment.createCameraPreviewSession();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected(CameraDevice device) {
        fragment.cameraOpenCloseLock.release();
        device.close();
        fragment.cameraDevice = null;
    }

    @Override
    public void onError(CameraDevice device, int error) {
        fragment.cameraOpenCloseLock.release();
        device.close();
        fragment.cameraDevice = null;
        // A detached fragment has no context for the toast, so it returns after cleanup.
        if (fragment.getActivity() == null) {
            return;
        }
        Toast toast = Toast.makeText(fragment.getActivity(), "onError,error--->" + error, Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
            return;
        }
        VdsAgent.showToast(toast);
    }
}
