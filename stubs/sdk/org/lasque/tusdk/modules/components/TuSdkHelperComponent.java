// Stand-in for TuSDK's screen helper (org.lasque.tusdk.modules.components.TuSdkHelperComponent),
// which no registry serves. The editor screens are not rebuilt: pushing the crop editor starts its
// editing at once (see TuEditCuterFragment); other fragments are not shown.
package org.lasque.tusdk.modules.components;

import android.app.Activity;
import android.support.v4.app.Fragment;

import org.lasque.tusdk.impl.components.edit.TuEditCuterFragment;

public class TuSdkHelperComponent {

    private final Activity activity;

    public TuSdkHelperComponent(Activity activity) {
        this.activity = activity;
    }

    public void pushModalNavigationActivity(Fragment fragment, boolean animated) {
        if (fragment instanceof TuEditCuterFragment) {
            ((TuEditCuterFragment) fragment).startEditing(activity.getApplicationContext());
        }
    }
}
