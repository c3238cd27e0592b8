// Stand-in for TuSDK's component base (org.lasque.tusdk.modules.components.TuSdkComponent), which
// no registry serves. Its delegate is told the result when the component finishes: the result
// (null when no image was picked), an error or null, and the component's last screen.
package org.lasque.tusdk.modules.components;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;

public abstract class TuSdkComponent {

    public interface TuSdkComponentDelegate {
        void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment);
    }

    public abstract void showComponent();
}
