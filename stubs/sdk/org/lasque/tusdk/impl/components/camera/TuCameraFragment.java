// Stand-in for TuSDK's camera screen (org.lasque.tusdk.impl.components.camera.TuCameraFragment),
// which no registry serves. The camera engine is not rebuilt: loadView is the hook where a
// subclass adds to the screen's root view.
package org.lasque.tusdk.impl.components.camera;

import android.view.ViewGroup;

import org.lasque.tusdk.impl.activity.TuFragment;

public class TuCameraFragment extends TuFragment {

    protected void loadView(ViewGroup view) {
    }
}
