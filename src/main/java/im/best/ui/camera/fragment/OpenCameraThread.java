package im.best.ui.camera.fragment;

/**
 * Runs owner.openCamera on its own thread. That reads getActivity(), so the fragment must still be
 * attached.
 */
class OpenCameraThread extends Thread {

    final CameraFragment owner;

    OpenCameraThread(CameraFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        //打开摄像机
        owner.openCamera();
    }
}
