/*
 * TuSDK camera fragment whose root layout is the app's tusdk_camera_fragment; CameraLauncher
 * passes both this class and that layout id into the camera options.
 */
package im.best.ui.camera.tutucamera;

import android.view.ViewGroup;

import im.best.R;

import org.lasque.tusdk.impl.components.camera.TuCameraFragment;

public class CustomCameraFragment extends TuCameraFragment {
    public static int getRootLayoutId(){
        return R.layout.tusdk_camera_fragment;
    }

    @Override
    protected void loadView(ViewGroup view){
        super.loadView(view);
    }
}
