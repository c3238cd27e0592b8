// Stand-in for TuSDK's screen base (org.lasque.tusdk.impl.activity.TuFragment), which no registry
// serves. hubDismissRightNow hides the wait indicator (the stand-in shows none);
// dismissActivityWithAnim closes the screen that hosts the fragment, if any.
package org.lasque.tusdk.impl.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class TuFragment extends Fragment {

    public void hubDismissRightNow() {
    }

    public void dismissActivityWithAnim() {
        Activity activity = getActivity();
        if (activity != null) activity.finish();
    }
}
