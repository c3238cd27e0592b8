/*
 * Dialog callback for the camera permission alert; it reaches Camera2Fragment through the
 * CameraHandler that created it, so onConfirm needs that fragment's activity to be set.
 */
package im.best.ui.camera.fragment;

import im.best.ui.common.dialog.AlertHelper;

class CameraPermissionListener
        implements AlertHelper.DialogCallback {
    CameraPermissionListener(CameraHandler cameraH) {
        this.handler = cameraH;
    }

    final CameraHandler handler;

    @Override
    public void onConfirm() {
        // Goes back to the album screen.
        handler.fragment.activity.showCaptureFragment();
    }
}
