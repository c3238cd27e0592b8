package im.best.ui.camera.activity;

import im.best.ui.common.dialog.AlertHelper;

/**
 * "下次再说" on the storage-permission dialog: closes the camera screen.
 */
class PermissionDialogListener implements AlertHelper.DialogCallback {
    final Camera2Activity activity;

    PermissionDialogListener(Camera2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finishCamera();
    }
}
