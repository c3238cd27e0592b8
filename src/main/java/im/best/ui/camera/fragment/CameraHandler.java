/*
 * Handler for Camera2Fragment, dispatched on message.what: 1 shows lastBitmap on picButton, 2
 * shows the camera permission dialog with a CameraPermissionListener, 3 runs showCameraAnimation,
 * and any other code only reaches the base handler. openCamera sends code 2 when the CAMERA
 * permission is missing.
 */
package im.best.ui.camera.fragment;

import android.os.Handler;
import android.os.Message;

import im.best.model.DialogInfo;
import im.best.ui.common.dialog.AlertHelper;

class CameraHandler extends Handler {
    final Camera2Fragment fragment;

    CameraHandler(Camera2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1)
            this.fragment.picButton.setImageBitmap(fragment.lastBitmap);
        else if (message.what == 2)
            try {
                DialogInfo dialogInfo = new DialogInfo();
                dialogInfo.title = "提示";
                dialogInfo.message = "相机权限尚未开启";
                dialogInfo.positiveButton = "下次再说";
                dialogInfo.negativeButton = "去开启";
                // Exceptions while showing the dialog are printed and ignored.
                AlertHelper.showAlert(fragment.getActivity(), dialogInfo, new CameraPermissionListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        else if (message.what == 3)
            this.fragment.showCameraAnimation();
        super.handleMessage(message);
    }
}
